/*
 * Holds one search hit as strings. pic has a setter but no getter. location_x and location_y are
 * text, so they must be parsed before any distance or map use. isPay and order_type are strings as
 * sent, not booleans or numbers.
 */
package mobi.welvoria.adapter.android.shsm.po;

/**
 * One shop in a search result.
 */
public class ShopInfo {
	private String info;
	private String id;
	private String type;
	private String location_x;
	private String location_y;
	private String pic;
	private String bgcolor;
	private String fontcolor;
	private String order_type;
	/**
	 * Named isPay, so its accessors are getIsPay and setIsPay, not the usual boolean form.
	 */
	private String isPay;

	public String getInfo() {
		return info;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getLocation_x() {
		return location_x;
	}

	public String getLocation_y() {
		return location_y;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getIsPay() {
		return isPay;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLocation_x(String location_x) {
		this.location_x = location_x;
	}

	public void setLocation_y(String location_y) {
		this.location_y = location_y;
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

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

}
