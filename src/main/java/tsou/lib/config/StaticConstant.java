/*
 * Screen width in pixels, set by MainActivity.onCreate; 0 until then.
 */
package tsou.lib.config;

public class StaticConstant {

	public static int sWidth;
}
