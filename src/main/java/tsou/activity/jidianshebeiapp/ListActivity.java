/*
 * Screen opened with a ChannelBean under Skip.ITEM; it shows only that channel's title in a plain
 * TextView.
 */
package tsou.activity.jidianshebeiapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;

/** A channel's list screen; shows the channel's title. */
public class ListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// A missing extra yields null here and the getTitle call throws; an extra of another class
		// fails the cast.
		title.setText(((ChannelBean) getIntent().getSerializableExtra(Skip.ITEM)).getTitle());
		setContentView(title);
	}
}
