/*
 * Global mutable settings: the backend base URL, taken from system property tsou.server with a
 * fallback default, and banner options. The tests overwrite them and restore them afterwards.
 */
package tsou.lib.config;

import android.view.Gravity;

public class TsouConfig {

	public static String BASE_URL = System.getProperty("tsou.server", "http://localhost:8080/");

	public static boolean AD_COMPATIBLE = true;
	public static boolean AD_HAS_TITLE = true;
	public static boolean AD_HAS_POINTS = true;
	public static boolean AD_NAV_ABLE = true;
	/**
	 * Where the banner points sit, as Gravity flags.
	 */
	public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
	public static boolean AD_AUTO_SCROLL = true;
}
