/*
 * Builds a page from an ad banner, a grid of channel tiles and a single company card.
 * onDataAttached sets the order: it stores the result's channel list and message, re-inflates the
 * container and starts the ad load through typeAD. It then adds the channel grid to ll1 and
 * launches CompanyInfo, which fetches the company list off the main thread into list_news and,
 * when done, adds a one-row grid to ll2. Sizes are given in design pixels for a 640-wide screen
 * and scaled to StaticConstant.sWidth by lengthConvert. The nested adapters share HolderView as
 * their row cache, and GridAdapter_News writes into the page's single star rating view.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import luki.base.AppException;

import tsou.activity.jidianshebeiapp.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView{
	
	/**
	 * Found in initView; typeAD styles it once the ad load succeeds.
	 */
	private ADLayout adLayout;
	private List<ChannelBean> channelBeans;
	/**
	 * Created up front so onPostExecute can take a subList even when the fetch fails or returns
	 * nothing; getCompanyInfo refills it in place.
	 */
	private List<ImageListBean> list_news = new ArrayList<ImageListBean>();
	private List<ImageListBean> list_product;
	/**
	 * The result's msg, passed on to the adapters through setType.
	 */
	private String type;
	private TextView textView;
	/**
	 * One rating view for the whole page; GridAdapter_News sets it while binding each row.
	 */
	private RatingBar star;
	private LinearLayout ll2;
	private XImageView xImageView;
	
	@SuppressWarnings("unchecked")
	public OtherView(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	public View typeAD() throws Exception {
		// Styling runs only when the ad load reports SUCCESS. The title, point and navigator
		// switches apply only when AD_COMPATIBLE is on, while auto-scroll depends on
		// AD_AUTO_SCROLL alone.
		mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

			@SuppressLint("Recycle")
			@Override
			public void onResult(AsyncResult.ResultType status,AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					if (TsouConfig.AD_COMPATIBLE) {

						// 标题以及点的处理
						if (!TsouConfig.AD_HAS_TITLE) {
							adLayout.hideTitle();
						}
						if (!TsouConfig.AD_HAS_POINTS) {
							adLayout.hidePoint();
						}
						if (TsouConfig.AD_NAV_ABLE) {
							adLayout.openNavigator();
						}
						// The cast requires the point layout to sit in a FrameLayout;
						// AD_POINTS_POSITION becomes its gravity.
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
						lp.gravity = TsouConfig.AD_POINTS_POSITION;
					}
					
					//自动滚动
					if (TsouConfig.AD_AUTO_SCROLL) {
						adLayout.openAutoScroll();
					}
				}
			}
		});
		// Returns the same adLayout field, and onDataAttached does not use the return value.
		return adLayout;
	}
	
	@Override
	protected void initView() {
		// onDataAttached runs this again, so adLayout is reassigned to the newly inflated
		// container each time data arrives.
		mContainer = this.inflate(R.layout.other_layout, null);
		adLayout = (ADLayout)mContainer.findViewById(R.id.ad_lay);
	}

	private void initData() {
	}
	
	/**
	 * Builds a grid of list items from startNum (inclusive) to endNum (exclusive), the end clamped
	 * to the list size. width and height are per-item sizes in 640-wide design
	 * pixels, and the grid is setNumColumns items wide.
	 */
	private View getChannelGrid(int setNumColumns,int startNum,int endNum,AsyncResult<? extends TsouBean> result,int width,int height,List list) {
		View view = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView gridView = (MyGridView)view.findViewById(R.id.gv_normal);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll_mygrid);
		XImageView image0 = (XImageView)view.findViewById(R.id.image0);
		gridView.setSelector(new BitmapDrawable(mContext.getResources()));
		gridView.setNumColumns(setNumColumns);
		image0.setVisibility(INVISIBLE);
		// The adapter takes height before width, both already scaled: at sWidth 720 a 155 x 191
		// item becomes 174 x 214. Only the end index is clamped, so startNum must not exceed the
		// list size.
		gridView.setAdapter(new GridAdapter(getContext(),(List<ChannelBean>) list.subList(startNum, endNum>list.size()?list.size():endNum),lengthConvert(height), lengthConvert(width)).setType( result.msg, ""));
		// The grid width is the column count times the item width in design pixels; WRAP_CONTENT
		// is negative, so setParams leaves the height unscaled.
		setParams(gridView, width*setNumColumns, ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}
	
	private int lengthConvert(int length) {
		// Multiplies before dividing so integer truncation happens once: at sWidth 720, 56 becomes
		// 720 * 56 / 640 = 63.
		return StaticConstant.sWidth*length/640;
	}
	
	private void setParams(View view,int width,int height) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Positive sizes are scaled, while zero and the negative MATCH_PARENT and WRAP_CONTENT
		// constants pass through unchanged.
		layoutParams.width = width>0?lengthConvert(width):width;
		layoutParams.height = height>0?lengthConvert(height):height;
		view.setLayoutParams(layoutParams);
	}
	
	private void setParams(int width,int height,View... view) {
		// Applies the same rule as the single-view form to each view given, with the sizes placed
		// before the views.
		for (View v : view) {
			ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
			layoutParams.width = width>0?lengthConvert(width):width;
			layoutParams.height = height>0?lengthConvert(height):height;
			v.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Arguments run top, bottom, left, right, and the view's layout params must be
	 * LinearLayout.LayoutParams, or the cast throws ClassCastException.
	 */
	private void setLLMargins(View view,int top,int bottom,int left,int right) {
		((LinearLayout.LayoutParams)view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams)view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams)view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams)view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	
	/**
	 * Same as setLLMargins, but the view's layout params must be RelativeLayout.LayoutParams.
	 */
	private void setRLMargins(View view,int top,int bottom,int left,int right) {
		((RelativeLayout.LayoutParams)view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams)view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams)view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams)view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	
	private void setPadding(View view,int top,int bottom,int left,int right) {
		// Scales each value and reorders the top, bottom, left, right arguments into Android's
		// left, top, right, bottom order.
		view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
	}
	
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		type = result.msg;
		channelBeans = (List<ChannelBean>) result.list;
		// initView runs again before the ad load, so typeAD works on the newly found adLayout.
		initView();
		typeAD();
		
		LinearLayout ll1 = (LinearLayout) findViewById(tsou.lib.R.id.ll1);
		// Four columns showing channels 0 to 7 (fewer when fewer come), each 155 x 191 design
		// pixels. Grid width is 4 * 155 = 620 design pixels, which is 697 at sWidth
		// 720.
		ll1.addView(getChannelGrid(4,0,8,result,155,191,channelBeans));
		ImageView title = (ImageView) findViewById(um.tsou.share.lib.R.id.title);
		// Full width at any screen size: 640 x 56 design pixels is 720 x 63 at sWidth 720.
		setParams(title, 640, 56);
		ll2 = (LinearLayout) findViewById(tsou.lib.R.id.ll2);
		star = (RatingBar) findViewById(R.id.star);
		// Started once ll2 is assigned, so the fetch has a container for the company card.
		CompanyInfo companyInfo = new CompanyInfo();
		companyInfo.execute();
	}

	/**
	 * 图文列表单击事件
	 */
	@Override
	public void onClick(View v) {
		// Expects the tapped view's tag to be a ChannelBean; any other tag makes this cast throw.
		ChannelBean channel = (ChannelBean) v.getTag();
		Skip skip = new Skip(mContext);
		skip.skipToListActivity(channel);
	}
	
	public void getCompanyInfo() {
		try {
			// Blocking network call that runs on the CompanyInfo background thread. Only a
			// non-empty response other than "[]" replaces list_news; otherwise the previous
			// contents stay. A fetch failure is caught here, and a parse failure too, which leaves
			// list_news empty.
			String data = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().Company_List("132542", 1));
			if (data != null && !data.equals("") && !data.equals("[]")) {
				// The TypeToken keeps the ArrayList<ImageListBean> element type, which erasure
				// would otherwise drop, so Gson builds ImageListBean items.
				Type type = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
				Gson gson = new Gson();
				// Cleared before parsing so each successful response replaces the list rather than
				// adding to it.
				list_news.clear();
				list_news.addAll(gson.fromJson(data, type));
			}
		} catch (AppException | JsonParseException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	private View getCompanyGrid(int setNumColumns,int startNum,int endNum,int width,int height,
	List cb) {
		View view = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView gridView = (MyGridView)view.findViewById(R.id.gv_normal);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll_mygrid);
		XImageView image0 = (XImageView)view.findViewById(R.id.image0);
		gridView.setSelector(new BitmapDrawable(mContext.getResources()));
		gridView.setNumColumns(setNumColumns);
		image0.setVisibility(INVISIBLE);
		// Clamps the end as getChannelGrid does, but the grid gets no explicit width and the
		// adapter gets a null type.
		int endIndex = endNum>cb.size()?cb.size():endNum;
		gridView.setAdapter(new CompanyGridAdapter(getContext(),cb.subList(startNum,endIndex),lengthConvert(height), lengthConvert(width)).setType(null, ""));
		return view;
	}
	
	/**
	 * 自定义GridView的适配器
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int width,height;
		/**
		 * Takes height before width, the reverse of GridAdapter_News.
		 */
		public GridAdapter(Context context, List<T> list,int height,int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,R.layout.multi_item,null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
				// All rows of one adapter share this size, so a recycled row stays correctly sized
				// without being resized.
				layoutParams.height= height; 
				layoutParams.width= width; 
				holder.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setBackgroundURL(getItem(position).getLogo());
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
	
	public class GridAdapter_News<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int width,height;
		
		/**
		 * Takes width before height, unlike GridAdapter and CompanyGridAdapter.
		 */
		public GridAdapter_News(Context context, List<T> list,int width,int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,R.layout.item_dowm,null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.news_pic);
				holder.tvView1 = (TextView) convertView
						.findViewById(R.id.news_title);
				holder.tvView2 = (TextView) convertView
						.findViewById(R.id.news_address);
				holder.tvView3 = (TextView) convertView
						.findViewById(R.id.news_tel);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// Each field is read from the item at this position on every bind, so a recycled row
			// shows its new item.
			holder.imageView.setImageURL(getItem(position).getLogo());
			holder.tvView1.setText(getItem(position).getTitle());
			holder.tvView2.setText("地址："+getItem(position).getAddress());
			holder.tvView3.setText("电话："+getItem(position).getTel());
			// The score is halved, so "7" gives 3.5, and a non-numeric score throws
			// NumberFormatException. Every row writes to the same star view, so the last
			// bound row sets it.
			star.setRating(Float.parseFloat(getItem(position).getScore())/2);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Looks the item up in list_news by position. This matches the adapter's items
					// because the adapter is built on a subList of list_news starting at index 0.
					String iid = list_news.get(position).getIid();
					Skip skip = new Skip(mContext);
					skip.skipToCompanyContentActivity( iid, TypeConstant.COMPANY, "0", "", list_news.get(position), list_news.get(position));
					}
				});

			return convertView;
		}

	}
	
	public class CompanyGridAdapter<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int width,height;
		
		@SuppressLint("NewApi")
		public CompanyGridAdapter(Context context, List<T> list,int height,int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,R.layout.multi_item0,null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
				layoutParams.height= height; 
				layoutParams.width= width; 
				holder.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Looks the clicked item up in list_product by position rather than through
					// getItem.
					String iid = list_product.get(position).getIid();
					Skip skip = new Skip(mContext);
					skip.skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0", "", list_product.get(position),list_product.get(position));
					}
				});

			return convertView;
		}

	}
	
	public class CompanyInfo extends AsyncTask<Void, Void, Void>{

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread. onPostExecute runs after it on the main thread, so
			// list_news is fully filled before the card grid is built.
			getCompanyInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
				View view_news = View.inflate(mContext, R.layout.multi_recommend_item0, null);
				MyGridView gridView = (MyGridView)view_news.findViewById(R.id.gv_normal);
				XImageView image0 = (XImageView)view_news.findViewById(R.id.image0);
				gridView.setSelector(new BitmapDrawable(mContext.getResources()));
				gridView.setNumColumns(1);
				image0.setVisibility(INVISIBLE);
				// 只显示第一条，数据为空时不显示
				gridView.setAdapter(new GridAdapter_News(getContext(), list_news.subList(0, Math.min(1, list_news.size())),265, 162).setType(type, ""));
				try {
					// Any exception from adding the card is swallowed, leaving ll2 without the
					// card.
					ll2.addView(view_news);
				} catch (Exception e) {
					e.toString();
				}
			}
		}
	
	//列表项的视图持有者
	class HolderView {
		/**
		 * Row cache kept in each row's tag; each adapter fills only the fields its row layout
		 * provides.
		 */
		XImageView imageView;
		TextView tvView1;
		TextView tvView2;
		TextView tvView4;
		TextView tvView3;
		LinearLayout bg_box;
	}

}
