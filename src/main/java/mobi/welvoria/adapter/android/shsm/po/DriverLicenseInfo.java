package mobi.welvoria.adapter.android.shsm.po;

/**
 * One subscribed driving-licence archive. Also cached as JSON with Gson, so field names stay the
 * attribute names.
 */
public class DriverLicenseInfo {
	private String info;
	private String pic;
	private String bgcolor;
	private String fontcolor;
	/**
	 * Gson uses field names as JSON keys, so renaming cardabh stops cached archives from reading
	 * back.
	 */
	private String cardabh;

	public String getInfo() {
		return info;
	}

	public String getPic() {
		return pic;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public String getCardabh() {
		return cardabh;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setCardabh(String cardabh) {
		this.cardabh = cardabh;
	}

}
