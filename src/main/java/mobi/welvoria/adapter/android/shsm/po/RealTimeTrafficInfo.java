package mobi.welvoria.adapter.android.shsm.po;

/**
 * One real-time traffic image of a road segment; imagedata holds the image as sent.
 */
public class RealTimeTrafficInfo {
	/**
	 * The image is kept as the text sent; imagesize is stored beside it and not checked against
	 * it.
	 */
	private String imagedata;
	private String imagesize;
	private String info;
	private String releasetime;
	private String code;

	public String getImagedata() {
		return imagedata;
	}

	public void setImagedata(String imagedata) {
		this.imagedata = imagedata;
	}

	public void setImagesize(String imagesize) {
		this.imagesize = imagesize;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
