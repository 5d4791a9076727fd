/*
 * Holds app-wide settings as static fields. It has fixed timeouts and intervals in milliseconds,
 * and three URLs loaded from the bundled Config.properties when the class is first initialised.
 */
package mobi.welvoria.adapter.android.shsm.config;

import java.util.Properties;

import mobi.welvoria.adapter.android.shsm.api.LoginService;

public final class AppConfig {

	public static String appName = "SHCar";

	public static long sessionTimeoutMs = 600000;
	public static long pollIntervalMs = 180000;
	public static long requestTimeoutMs = 600000;

	public static String registerUrl = "";
	public static String helpUrl = "";
	public static String baseUrl = "";

	static {
		// If the resource cannot be read, the error is swallowed and the URLs keep their empty
		// defaults. A readable file that lacks a key sets that URL to null.
		try (java.io.InputStream in = LoginService.class.getResourceAsStream("/assets/Config.properties")) {
			Properties properties = new Properties();
			properties.load(in);
			registerUrl = properties.getProperty("REGISTERURL");
			helpUrl = properties.getProperty("HELPURL");
			baseUrl = properties.getProperty("BASEURL");
		} catch (Exception e) {
		}
	}

}
