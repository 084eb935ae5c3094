/*
 * Inflates the home title bar layout and takes no data; isLogin reports whether AppShareData holds
 * a user id.
 */
package tsou.view;

import android.content.Context;

import tsou.activity.jidianshebeiapp.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

public class MainHomeTitleView extends BaseView{

	public MainHomeTitleView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = this.inflate(R.layout.main_home_title, null);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
		
	}

	public boolean isLogin() {
		// An empty userId counts as logged out, and any other value counts as logged in.
		if(AppShareData.userId.equals("")) {
			return false;
		}else {
			return true;
		}
	}
}
