/*
 * Runs backend list requests off the main thread and reports the outcome on it. taskList fetches a
 * URL through Protocol, has Gson parse the body into a list of the given class, and always calls
 * the listener; it never throws to the caller. taskInitAD builds on taskList. It requests the
 * banner ads, gives a successful list to the ADLayout, and then forwards the same outcome to the
 * caller's listener.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import luki.base.AppException;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

public class CommonAsyncTask {

	private Context mContext;

	public CommonAsyncTask(Context context) {
		mContext = context;
	}

	public void taskInitAD(final ADLayout adLayout, String chid, final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
		taskList(ServersPort.getInstance().AD_List(chid), ADBean.class, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					// Filled before the caller's listener runs, so that listener already sees the
					// banner populated.
					adLayout.setADList(result.list);
				}
				listener.onResult(status, result, loadedFrom);
			}
		});
	}

	/** Fetches url in the background and parses it as a list of type; FAIL when fetching or parsing fails. */
	public <T> void taskList(final String url, final Class<T> type, final Async.TaskStatusListener<AsyncResult<T>> listener) {
		// AsyncTask.execute runs tasks one at a time on a shared serial executor, so a later task
		// finishes only after earlier ones.
		new AsyncTask<Void, Void, AsyncResult<T>>() {

			@Override
			protected AsyncResult<T> doInBackground(Void... params) {
				AsyncResult<T> result = new AsyncResult<T>();
				try {
					String data = Protocol.getInstance(mContext).getJsonData(url);
					// T is erased at runtime, so List<type> is built from the Class object. A body
					// of "[]" gives an empty list and SUCCESS; an empty body makes Gson return
					// null, which gives FAIL.
					result.list = new Gson().fromJson(data, TypeToken.getParameterized(List.class, type).getType());
				} catch (AppException | JsonParseException e) {
					// Only logged: result.list stays null, and onPostExecute reports that as FAIL.
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(AsyncResult<T> result) {
				// The status is inferred only from whether a list exists; the source is always
				// reported as NETWORK.
				listener.onResult(result.list == null ? AsyncResult.ResultType.FAIL : AsyncResult.ResultType.SUCCESS, result, Async.LoadedFrom.NETWORK);
			}
		}.execute();
	}
}
