/*
 * Shows up to four channel logos in a two-row tile block and opens a channel's list screen when a
 * tile is tapped. initView builds and sizes the tiles once. onDataAttached then fills them from
 * the result's channel list and keeps that list in channelBeans, which onClick reads back, so a
 * tap needs data to have been attached first. Both methods branch on the same size test: under ten
 * channels the first tile is hidden and the channels shift one tile along. The two nested adapters
 * bind channel logos into grid cells of two fixed aspect ratios, with HolderView caching each
 * cell's image view.
 */
package tsou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.jidianshebeiapp.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.XImageView;

public class LineView extends BaseView{
	
	private XImageView image1;
	private XImageView image2;
	private XImageView image3;
	private XImageView image4;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout llItem;

	/**
	 * Set by onDataAttached and read by onClick; which channel index a tile maps to depends on
	 * this list's size.
	 */
	private List<ChannelBean> channelBeans;
	
	public LineView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = this.inflate(R.layout.multi_item2, null);
		image1 = (XImageView)mContainer.findViewById(R.id.image1);
		image2 = (XImageView)mContainer.findViewById(R.id.image2);
		image3 = (XImageView)mContainer.findViewById(R.id.image3);
		image4 = (XImageView)mContainer.findViewById(R.id.image4);
		linear1 = (LinearLayout)mContainer.findViewById(R.id.linear1); 
		linear2 = (LinearLayout)mContainer.findViewById(R.id.linear2); 
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		
		// The first row has less padding at the bottom and the second less at the top, so the 10 +
		// 10 between the rows equals the 20 at the outer edges.
		linear1.setPadding(20, 20, 20, 10);
		linear2.setPadding(20, 10, 20, 20);
		
		ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
		// Gives a 140:166 width-to-height shape for a quarter screen minus 40: at sWidth 720, (180
		// - 40) * 166 / 140 = 166. Only image1 and image3 get an explicit height here.
		layoutParams1.height= (StaticConstant.sWidth/4-40)*166/140;
		image1.setPadding(0, 0, 10, 0);
		
		image2.setPadding(10, 0,0, 0);

		ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
		layoutParams3.height= (StaticConstant.sWidth/4-40)*166/140;
		image3.setPadding(0, 0, 10, 0);

		image4.setPadding(10, 0, 0, 0);

	
		
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
		channelBeans = (List<ChannelBean>)result.list;
		// Under ten channels image1 is hidden and channels 0 to 2 go to image2 to image4. This
		// branch reads index 2, so it needs at least three channels; the other branch reads index
		// 3, which ten or more channels always cover.
		if(channelBeans.size()<10){
			image1.setVisibility(GONE);
			image2.setImageURL(channelBeans.get(0).getLogo());
			image3.setImageURL(channelBeans.get(1).getLogo());
			image4.setImageURL(channelBeans.get(2).getLogo());

			
		}else{
			image1.setVisibility(VISIBLE);
			image1.setImageURL(channelBeans.get(0).getLogo());
			image2.setImageURL(channelBeans.get(1).getLogo());
			image3.setImageURL(channelBeans.get(2).getLogo());
			image4.setImageURL(channelBeans.get(3).getLogo());
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		ChannelBean channel;
		// Must use the same size test as onDataAttached, so each tile opens the channel whose logo
		// it shows; image1 is hidden in this branch and has no case.
		if(channelBeans.size()<10){
			switch (v.getId()) {
			case R.id.image2:
				channel = channelBeans.get(0);
				new Skip(mContext).skipToListActivity(channel);
				break;
			case R.id.image3:
				channel = channelBeans.get(1);
				new Skip(mContext).skipToListActivity(channel);
				break;
			case R.id.image4:
				channel = channelBeans.get(2);
				new Skip(mContext).skipToListActivity(channel);
				break;
			}
		
		}else{
			switch (v.getId()) {
			case R.id.image1:
				channel = channelBeans.get(0);
				new Skip(mContext).skipToListActivity(channel);
				break;
			case R.id.image2:
				channel = channelBeans.get(1);
				new Skip(mContext).skipToListActivity(channel);
				break;
			case R.id.image3:
				channel = channelBeans.get(2);
				new Skip(mContext).skipToListActivity(channel);
				break;
			case R.id.image4:
				channel = channelBeans.get(3);
				new Skip(mContext).skipToListActivity(channel);
				break;
			}
		}
		
	}
	
	/**
	 * 自定义GridView的适配器
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		
		public GridAdapter(Context context, List<T> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Rows are recycled: a row is inflated and sized only when convertView is null, and its
		 * HolderView is kept in the view's tag for later binds.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,R.layout.multi_item,null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
				// At sWidth 720, (240 - 20) * 78 / 177 = 96 in integer arithmetic, which gives a
				// 177:78 cell.
				layoutParams.height= (StaticConstant.sWidth/3-20)*78/177; 
				holder.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setImageURL(getItem(position).getLogo());
			// The listener is set again on every bind, so a recycled row opens the channel at its
			// current position and not the one it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					Skip skip = new Skip(mContext);
					skip.skipToListActivity(bean);
					}
				});

			return convertView;
		}

	}
	/**
	 * 自定义GridView的适配器
	 */
	public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		
		public GridAdapter3(Context context, List<T> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,R.layout.multi_item,null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				holder.tvView2 = (TextView) convertView.findViewById(R.id.item_des);
				ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
				// Almost full width with a 614:124 shape: at sWidth 720, 700 * 124 / 614 = 141.
				layoutParams.height= (StaticConstant.sWidth-20)*124/614;
				holder.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					Skip skip = new Skip(mContext);
					skip.skipToListActivity(bean);
					}
				});

			return convertView;
		}

	}
	
	//列表项的视图持有者
	class HolderView {
		/**
		 * Filled once when a row is inflated, then reached again through that row's tag.
		 */
		XImageView imageView;
		TextView tvView1;
		TextView tvView2;
		LinearLayout bg_box;
	}

}
