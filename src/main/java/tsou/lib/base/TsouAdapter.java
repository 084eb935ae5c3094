/*
 * Base list adapter over a caller-held List: count, items and ids all come from that list, and an
 * item's id is its position. Subclasses supply getView. setType stores a type string for them and
 * returns the adapter for chaining.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TsouAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;
	protected String mType;

	public TsouAdapter(Context context, List<T> list) {
		mContext = context;
		// The list is held by reference, not copied, so later changes to it show up after the
		// adapter is notified.
		mList = list;
	}

	public TsouAdapter<T> setType(String type, String extra) {
		mType = type;
		return this;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
