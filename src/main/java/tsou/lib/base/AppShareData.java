/*
 * Process-wide user id, shared through a mutable static field.
 */
package tsou.lib.base;

public class AppShareData {

	public static String userId = "";
}
