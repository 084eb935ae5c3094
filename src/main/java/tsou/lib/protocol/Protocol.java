/*
 * Lazily created singleton that fetches a URL's whole body as UTF-8 text. An I/O failure, such as
 * a refused connection, reaches callers as an AppException that wraps the IOException.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import luki.base.AppException;

public class Protocol {

	private static Protocol instance;

	/**
	 * Synchronized, so two threads calling it at once still share one instance.
	 */
	public static synchronized Protocol getInstance(Context context) {
		if (instance == null) {
			instance = new Protocol();
		}
		return instance;
	}

	public String getJsonData(String url) throws AppException {
		// The whole body is read into memory, and the stream is closed either way. A malformed URL
		// also throws IOException and becomes AppException.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AppException(e);
		}
	}
}
