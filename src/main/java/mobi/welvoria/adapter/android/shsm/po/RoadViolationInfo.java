/*
 * Holds one violation spot. The position uses boxed Doubles and the count a boxed Integer, so each
 * is null until set, and unboxing an unset value throws NullPointerException. allwznum has only a
 * setter.
 */
package mobi.welvoria.adapter.android.shsm.po;

/**
 * One place where violations are frequent, with its position in degrees.
 */
public class RoadViolationInfo {
	private String info;
	private String detail;
	private String status;
	private String bgcolor;
	private String detailbgcolor;
	private String fontcolor;
	/**
	 * Boxed, so null means no position was given.
	 */
	private Double location_x;
	private Double location_y;
	private Integer allwznum;

	public String getInfo() {
		return info;
	}

	public String getDetail() {
		return detail;
	}

	public String getStatus() {
		return status;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public String getDetailbgcolor() {
		return detailbgcolor;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public Double getLocation_x() {
		return location_x;
	}

	public Double getLocation_y() {
		return location_y;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public void setDetailbgcolor(String detailbgcolor) {
		this.detailbgcolor = detailbgcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setLocation_x(Double location_x) {
		this.location_x = location_x;
	}

	public void setLocation_y(Double location_y) {
		this.location_y = location_y;
	}

	public void setAllwznum(Integer allwznum) {
		this.allwznum = allwznum;
	}

}
