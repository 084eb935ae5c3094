/*
 * Builds backend request URLs as TsouConfig.BASE_URL plus the endpoint name and its query.
 * BASE_URL is read on every call, so a change to it applies to later requests. For example,
 * Company_List("5", 2) gives BASE_URL + "Company_List?id=5&page=2".
 */
package tsou.lib.util;

import tsou.lib.config.TsouConfig;

public class ServersPort {

	private static final ServersPort instance = new ServersPort();

	public static ServersPort getInstance() {
		return instance;
	}

	public String Company_List(String id, int page) {
		return TsouConfig.BASE_URL + "Company_List?id=" + id + "&page=" + page;
	}

	/** A null chid asks for the home page's ads. */
	public String AD_List(String chid) {
		return TsouConfig.BASE_URL + "AD_List?id=" + (chid == null ? "0" : chid);
	}

	public String Channel_List(String chid) {
		// Values are appended as given, without encoding; a null chid becomes "id=null" here,
		// unlike in AD_List.
		return TsouConfig.BASE_URL + "Channel_List?id=" + chid;
	}
}
