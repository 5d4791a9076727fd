/*
 * Six strings, each with a getter and a setter. Gson uses field names as JSON keys by default, so
 * renaming a field changes the cached JSON, and data cached under the old name would no longer
 * fill it. Keep cphm and fdjh as they are.
 */
package mobi.welvoria.adapter.android.shsm.po;

/**
 * One subscribed car. Also cached as JSON with Gson, so field names stay the attribute names.
 */
public class CarInfo {
	private String info;
	private String pic;
	private String bgcolor;
	private String fontcolor;
	private String cphm;
	private String fdjh;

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

	public String getCphm() {
		return cphm;
	}

	public String getFdjh() {
		return fdjh;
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

	public void setCphm(String cphm) {
		this.cphm = cphm;
	}

	public void setFdjh(String fdjh) {
		this.fdjh = fdjh;
	}

}
