package mobi.welvoria.adapter.android.shsm.po;

/**
 * One brand and the group it belongs to.
 */
public class BrandInfo {
	private String group;
	private String info;

	/**
	 * Both values are strings as sent and may be null.
	 */
	public String getGroup() {
		return group;
	}

	public String getInfo() {
		return info;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
