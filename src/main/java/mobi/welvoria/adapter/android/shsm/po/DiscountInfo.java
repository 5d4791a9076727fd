/*
 * Holds one discount as strings. bgcolor is write-only here. infofontcolor is a second colour,
 * kept separate from fontcolor and with its own getter.
 */
package mobi.welvoria.adapter.android.shsm.po;

/**
 * One discount offer.
 */
public class DiscountInfo {
	private String car_type;
	private String info;
	private String time;
	private String detail;
	private String bgcolor;
	private String fontcolor;
	private String infofontcolor;

	public String getCar_type() {
		return car_type;
	}

	public String getInfo() {
		return info;
	}

	public String getTime() {
		return time;
	}

	public String getDetail() {
		return detail;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public String getInfofontcolor() {
		return infofontcolor;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setInfofontcolor(String infofontcolor) {
		this.infofontcolor = infofontcolor;
	}

}
