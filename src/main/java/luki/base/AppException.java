/*
 * Checked exception that carries another failure as its cause.
 */
package luki.base;

public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(Throwable cause) {
		super(cause);
	}
}
