/*
 * Banner widget built in code. It stacks a full-size image, a title strip along the bottom and a
 * row of point markers at the bottom right in a FrameLayout. setADList stores the list, makes one
 * point per ad and shows the first ad. show wraps the index around the list, loads that ad's logo,
 * sets its title, and colours its point white and the rest grey. A tap (once openNavigator has
 * run) and each auto-scroll step both advance to the next ad in the same way.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.bean.ADBean;

/** The banner: the shown ad's picture and title, and one point per ad. */
public class ADLayout extends FrameLayout {

	/**
	 * Milliseconds between auto-scroll steps.
	 */
	private static final int SCROLL_DELAY = 3000;

	private XImageView mImage;
	private TextView mTitle;
	private LinearLayout mPoints;
	private List<ADBean> mList;
	/**
	 * Index of the shown ad, always below the list size after show.
	 */
	private int mIndex;

	private Runnable mScroll = new Runnable() {

		@Override
		public void run() {
			// Wraps around: with 3 ads, index 2 steps to 3, and 3 % 3 shows ad 0.
			show(mIndex + 1);
			// Reposts itself, so once started the steps keep coming every 3 seconds.
			postDelayed(this, SCROLL_DELAY);
		}
	};

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImage = new XImageView(context, null);
		mImage.setScaleType(XImageView.ScaleType.FIT_XY);
		// Child order is fixed by these calls: 0 image, 1 title, 2 points.
		addView(mImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		// Translucent black behind the white title text.
		mTitle.setBackgroundColor(0x99000000);
		mTitle.setPadding(10, 6, 10, 6);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPoints = new LinearLayout(context);
		mPoints.setPadding(10, 10, 10, 10);
		addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	public void setADList(List<ADBean> list) {
		mList = list;
		mPoints.removeAllViews();
		// The list must not be null; one 12-pixel point with an 8-pixel left margin is made per
		// ad.
		for (int i = 0; i < list.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
			lp.leftMargin = 8;
			mPoints.addView(new View(getContext()), lp);
		}
		show(0);
	}

	private void show(int index) {
		// Returns early so an empty list never reaches the modulo, which would divide by zero.
		if (mList.isEmpty()) {
			return;
		}
		mIndex = index % mList.size();
		mImage.setImageURL(mList.get(mIndex).getLogo());
		mTitle.setText(mList.get(mIndex).getTitle());
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			// For example, with mIndex 1 of 3, points 0 and 2 turn grey and point 1 turns white.
			mPoints.getChildAt(i).setBackgroundColor(i == mIndex ? Color.WHITE : Color.GRAY);
		}
	}

	public void hideTitle() {
		mTitle.setVisibility(GONE);
	}

	public void hidePoint() {
		mPoints.setVisibility(GONE);
	}

	/** A tap shows the next ad. */
	public void openNavigator() {
		// Replaces any click listener set on the banner before.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				show(mIndex + 1);
			}
		});
	}

	public void openAutoScroll() {
		// show reads mList, so setADList must have run before the first step fires 3 seconds
		// later.
		postDelayed(mScroll, SCROLL_DELAY);
	}

	/**
	 * Exposed so callers can move or hide the points; the tests read its gravity and child count.
	 */
	public LinearLayout getADPointLayout() {
		return mPoints;
	}
}
