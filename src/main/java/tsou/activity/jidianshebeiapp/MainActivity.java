/*
 * Builds the home screen in code: a vertical root with the title bar above a scroll view whose
 * inner page starts empty. It stores the screen width in StaticConstant.sWidth, then asks the
 * backend for channel list "0" in the background. When that answer arrives with a list, an
 * OtherView and then a LineView are appended to the page, both fed the same result; on FAIL the
 * page stays empty.
 */
package tsou.activity.jidianshebeiapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.ServersPort;
import tsou.view.LineView;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

/** The home screen: the title bar over a page of the banner, the channels and the featured company. */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(new MainHomeTitleView(this));
		// Final so that the callback below can append to it once the answer arrives.
		final LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(page);
		root.addView(scrollView);
		setContentView(root);

		// The listener runs in onPostExecute on the main thread, so it may add views directly.
		new CommonAsyncTask(this).taskList(ServersPort.getInstance().Channel_List("0"), ChannelBean.class, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
				// Order matters: OtherView goes above LineView on the page.
				if (status == AsyncResult.ResultType.SUCCESS) {
					OtherView otherView = new OtherView(MainActivity.this);
					otherView.attachData(result);
					page.addView(otherView);
					LineView lineView = new LineView(MainActivity.this);
					lineView.attachData(result);
					page.addView(lineView);
				}
			}
		});
	}
}
