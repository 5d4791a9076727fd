/*
 * Holds one shop's base data plus a nested CommentsListInfo with its first page of comments. id
 * and fontcolor have setters but no getters, so they are written but cannot be read through this
 * class. Every value, score included, is the string as sent.
 */
package mobi.welvoria.adapter.android.shsm.po;

/**
 * Base information of one shop and its first page of comments (AroundInfoParser).
 */
public class AroundInfo {
	private String id;
	private String name;
	private String score;
	private String pic;
	private String brand;
	private String address;
	private String tel;
	private String fontcolor;
	/**
	 * Kept as text; this class does not parse it.
	 */
	private String order_type;
	/**
	 * Stays null until setCommentsListInfo is called.
	 */
	private CommentsListInfo commentsListInfo;

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public String getPic() {
		return pic;
	}

	public String getBrand() {
		return brand;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getOrder_type() {
		return order_type;
	}

	public CommentsListInfo getCommentsListInfo() {
		return commentsListInfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setCommentsListInfo(CommentsListInfo commentsListInfo) {
		this.commentsListInfo = commentsListInfo;
	}

}
