/*
 * Channel record read by Gson, with a title and a logo; Skip passes it to ListActivity.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {

	private static final long serialVersionUID = 1L;
	private String title;
	private String logo;

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
