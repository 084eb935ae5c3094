/*
 * Base for home-page sections: a LinearLayout that calls initView from its constructor and later
 * takes backend data through attachData. attachData passes the data to the subclass's
 * onDataAttached and rethrows any exception unchecked. inflate swaps whatever the view holds for a
 * freshly inflated layout. Each instance gets its own CommonAsyncTask for further requests.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

public abstract class BaseView extends LinearLayout implements View.OnClickListener {

	protected Context mContext;
	protected View mContainer;
	protected CommonAsyncTask mCommonAsyncTask;

	public BaseView(Context context) {
		super(context);
		// Set before initView because initView runs inside this constructor, before any subclass
		// constructor body or field initializer. Only these fields are ready at that point.
		mContext = context;
		mCommonAsyncTask = new CommonAsyncTask(context);
		initView();
	}

	protected abstract void initView();

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

	/** Inflates layout as this view's only child. */
	protected View inflate(int layout, ViewGroup root) {
		// With a null root the inflated view comes back unattached and is then added as this
		// view's only child.
		View view = LayoutInflater.from(mContext).inflate(layout, root);
		removeAllViews();
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return view;
	}

	public void attachData(AsyncResult<? extends TsouBean> result) {
		try {
			onDataAttached(result);
		} catch (Exception e) {
			// The original failure stays available as the cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Empty by default; subclasses override it if they handle clicks.
	 */
	@Override
	public void onClick(View v) {
	}
}
