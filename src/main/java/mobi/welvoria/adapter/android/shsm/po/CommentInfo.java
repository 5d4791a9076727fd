/*
 * Holds one comment as strings. name and bgcolor have setters only and cannot be read back through
 * this class. score and time are kept as sent, unparsed.
 */
package mobi.welvoria.adapter.android.shsm.po;

/**
 * One comment on a shop.
 */
public class CommentInfo {
	private String info;
	private String time;
	private String name;
	private String score;
	private String bgcolor;
	private String fontcolor;
	/**
	 * Written with an underscore, matching its getter and setter names.
	 */
	private String content_id;
	private String username;

	public String getInfo() {
		return info;
	}

	public String getTime() {
		return time;
	}

	public String getScore() {
		return score;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public String getContent_id() {
		return content_id;
	}

	public String getUsername() {
		return username;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
