package mobi.welvoria.adapter.android.shsm.po;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's weather. Filled by Gson, so the field names are the JSON keys.
 */
public class WeatherInfo {
	private String pm25;
	private String ptime;
	private String weather;
	private String img1;

	public String getPm25() {
		return pm25;
	}

	public String getPtime() {
		return ptime;
	}

	public String getWeather() {
		return weather;
	}

	/**
	 * Image file name such as "d01.gif".
	 */
	public String getImg1() {
		return img1;
	}

	/**
	 * Date line of the report, e.g. "5月10日 星期五", from a publish time starting with
	 * "yyyy-MM-dd"; a time of day alone (or none) stands for today.
	 */
	public static String getDetailedDate(String ptime) {
		Date date = new Date();
		try {
			// Parsing reads only a leading yyyy-MM-dd, so "yyyy-MM-dd HH:mm" still gives its date.
			// A null or time-only ptime throws and keeps today.
			date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(ptime);
		} catch (Exception e) {
			// no date in ptime: today's report
		}
		return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(date);
	}

	/**
	 * Car-wash advice for the weather text: not suitable when it rains or snows.
	 */
	public String getWashCar(String weather) {
		// A null weather text counts as dry and gets the suitable advice.
		if (weather != null && (weather.contains("雨") || weather.contains("雪"))) {
			return "不宜洗车";
		}
		return "适宜洗车";
	}

}
