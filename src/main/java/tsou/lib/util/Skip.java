/*
 * Opens the app's detail screens from a Context, putting the chosen record into the intent under
 * ITEM, where the target screen reads it back. The company and product entries take several more
 * arguments but pass only item on. ListActivity gets a ChannelBean; the two content screens get an
 * ImageListBean.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import tsou.activity.jidianshebeiapp.CompanyContentActivity;
import tsou.activity.jidianshebeiapp.ListActivity;
import tsou.activity.jidianshebeiapp.ProductContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

public class Skip {

	/**
	 * Key that the opened screens use to read the record back.
	 */
	public static final String ITEM = "item";

	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public void skipToListActivity(ChannelBean channel) {
		skip(ListActivity.class, channel);
	}

	/**
	 * Only item reaches the intent; id, type, flag, extra and bean are not used.
	 */
	public void skipToCompanyContentActivity(String id, String type, String flag, String extra, TsouBean bean, ImageListBean item) {
		skip(CompanyContentActivity.class, item);
	}

	public void skipToProductContentActivity(String id, String type, String flag, String extra, TsouBean bean, ImageListBean item) {
		skip(ProductContentActivity.class, item);
	}

	private void skip(Class<?> activity, Serializable item) {
		// Every screen receives its record through this single key.
		mContext.startActivity(new Intent(mContext, activity).putExtra(ITEM, item));
	}
}
