/*
 * Plain holder for one traffic report: its time, source, text and two colors, stored as strings
 * and set and read through accessors with no checks.
 */
package mobi.welvoria.adapter.android.shsm.po;

/**
 * One traffic report (TrafficInfoParser).
 */
public class TrafficInfo {
	private String time;
	private String source;
	private String info;
	/**
	 * Colors are kept as the strings they were set with; nothing here parses or checks them.
	 */
	private String fontcolor;
	private String bgcolor;

	public String getTime() {
		return time;
	}

	public String getSource() {
		return source;
	}

	public String getInfo() {
		return info;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

}
