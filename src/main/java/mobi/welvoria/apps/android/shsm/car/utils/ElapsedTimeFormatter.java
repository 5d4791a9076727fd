package mobi.welvoria.apps.android.shsm.car.utils;

/**
 * Text of the "updated ... ago" labels.
 */
public final class ElapsedTimeFormatter {

	private ElapsedTimeFormatter() {

	}

	/**
	 * Returns "" for no time (null or 0), else how long ago the time in milliseconds was.
	 */
	public static String formatElapsed(Long time) {
		if (time == null || time.longValue() == 0L) {
			return "";
		}
		// Counts whole minutes, rounded down: 90 gives "1小时前更新" and 1500 gives "1天前更新". A time in
		// the future counts as just now.
		long minutes = (System.currentTimeMillis() - time.longValue()) / 60000L;
		if (minutes < 1) {
			return "刚刚更新";
		} else if (minutes < 60) {
			return minutes + "分钟前更新";
		} else if (minutes < 24 * 60) {
			return (minutes / 60) + "小时前更新";
		}
		return (minutes / (24 * 60)) + "天前更新";
	}

}
