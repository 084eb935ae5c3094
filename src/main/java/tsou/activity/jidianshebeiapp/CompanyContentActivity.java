/*
 * Screen opened with an ImageListBean under Skip.ITEM; it shows only that record's title in a
 * plain TextView built in code.
 */
package tsou.activity.jidianshebeiapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ImageListBean;
import tsou.lib.util.Skip;

/** A company's screen; shows the company's title. */
public class CompanyContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// Needs the extra: getSerializableExtra gives null when it is absent, and the call on it
		// then throws.
		title.setText(((ImageListBean) getIntent().getSerializableExtra(Skip.ITEM)).getTitle());
		setContentView(title);
	}
}
