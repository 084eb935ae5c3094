/*
 * Company or product record read by Gson. Its id, title, logo, address, telephone and score are
 * all kept as strings and have no setters. Skip passes it to both content screens as the ITEM
 * extra.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {

	private static final long serialVersionUID = 1L;
	private String iid;
	private String title;
	private String logo;
	private String address;
	private String tel;
	private String score;

	public String getIid() {
		return iid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getScore() {
		return score;
	}
}
