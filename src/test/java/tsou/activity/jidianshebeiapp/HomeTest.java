/*
 * Robolectric tests of the home screen and the screens it opens, run against a local HTTP backend.
 * That backend serves lists from JSON data that a test can edit before starting a screen. Each
 * test points TsouConfig.BASE_URL at a fresh backend and starts MainActivity. It then waits for
 * background fetches by polling while draining the main looper, because results are delivered
 * there. Helpers find views by id or child position, and they check loaded pictures by the colour
 * of one pixel.
 */
package tsou.activity.jidianshebeiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.backend.BackendStub;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.view.LineView;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;
import tsou.widget.ADLayout;
import tsou.widget.XImageView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * New for each test. It reads data on every request, so edits made before start() change what
	 * the next screen receives.
	 */
	private BackendStub backend;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		backend = new BackendStub();
		// ServersPort reads this on every URL, so every app request in the test reaches this
		// backend.
		TsouConfig.BASE_URL = backend.url;
	}

	@After
	public void tearDown() {
		backend.stop();
		// Statics outlive a single test, so the options a test may change go back to their
		// declared values here.
		AppShareData.userId = "";
		TsouConfig.AD_COMPATIBLE = true;
		TsouConfig.AD_HAS_TITLE = true;
		TsouConfig.AD_HAS_POINTS = true;
		TsouConfig.AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 400 times at 25 ms, about ten seconds. Each pass drains the main looper so
		// that finished AsyncTasks can run onPostExecute.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold once the passes run out.
		assertTrue(done.getAsBoolean());
	}

	/** Starts the home screen and waits until its channels, banner and company answer are in. */
	private void start() throws InterruptedException {
		// setup() takes the activity through create, start and resume, which starts the channel
		// fetch.
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Ready once the line view's first image, the banner points and a child of the company
		// section all exist. These depend on the channel, ad and company answers.
		waitFor(() -> home.findViewById(R.id.image1) != null && ad().getADPointLayout().getChildCount() > 0
				&& ((ViewGroup) home.findViewById(tsou.lib.R.id.ll2)).getChildCount() > 0);
	}

	private ADLayout ad() {
		return home.findViewById(R.id.ad_lay);
	}

	private String adTitle() {
		// Child 1 is the title TextView, which ADLayout adds right after the image.
		return ((TextView) ad().getChildAt(1)).getText().toString();
	}

	private GridView grid(int parent) {
		// Both sections contain a gv_normal grid, so the search starts from the given section's
		// container.
		return home.findViewById(parent).findViewById(R.id.gv_normal);
	}

	/** The colour of the picture that an image view (or its background) shows, once loaded. */
	private static int shown(XImageView image, boolean background) throws InterruptedException {
		waitFor(() -> (background ? image.getBackground() : image.getDrawable()) != null);
		// Reads pixel (1,1) of the decoded bitmap, so each served picture is identified by one
		// expected colour.
		return ((BitmapDrawable) (background ? image.getBackground() : image.getDrawable())).getBitmap().getPixel(1, 1);
	}

	/** The title that the screen started from home shows; fails unless it is that screen. */
	private String opened(Class<? extends Activity> screen) {
		// Removes and returns the oldest intent the home screen started, so each call checks
		// exactly one tap.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built with that intent, so the screen reads the record that Skip put into it.
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		return ((TextView) content(shown)).getText().toString();
	}

	private <T> List<T> served(String name, String id, Class<T> type) {
		// Replaces {base} as the backend does, so these records match what the app received.
		String json = backend.data.getAsJsonObject(name).get(id).toString().replace("{base}", backend.url);
		return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
	}

	private View content(Activity activity) {
		// The content frame holds the view passed to setContentView as its first child.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsHomeFromBackend() throws Exception {
		start();
		MainHomeTitleView titleView = (MainHomeTitleView) ((ViewGroup) content(home)).getChildAt(0);
		assertEquals("机电设备", ((TextView) titleView.getChildAt(0)).getText().toString());
		// One point per ad, so three ads are expected in the banner answer.
		assertEquals(3, ad().getADPointLayout().getChildCount());
		assertEquals("机电设备展", adTitle());
		// Eight channel cells are expected with the full channel list.
		assertEquals(8, grid(tsou.lib.R.id.ll1).getAdapter().getCount());
		assertEquals("华东机电有限公司", ((TextView) home.findViewById(R.id.news_title)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.image1).getVisibility());
	}

	@Test
	public void titleBarTellsWhetherUserIsLoggedIn() {
		// No setup(), so onCreate never runs and no request is made; the login check is expected
		// to follow AppShareData.userId.
		MainHomeTitleView titleView = new MainHomeTitleView(Robolectric.buildActivity(MainActivity.class).get());
		assertFalse(titleView.isLogin());
		AppShareData.userId = "42";
		assertTrue(titleView.isLogin());
	}

	@Test
	public void bannerAppliesOptionsNavigatesAndScrolls() throws Exception {
		// Set before start() so that they are in force when the banner is built.
		TsouConfig.AD_HAS_TITLE = false;
		TsouConfig.AD_HAS_POINTS = false;
		TsouConfig.AD_POINTS_POSITION = Gravity.TOP | Gravity.LEFT;
		start();
		assertEquals(View.GONE, ad().getChildAt(1).getVisibility());
		assertEquals(View.GONE, ad().getADPointLayout().getVisibility());
		assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) ad().getADPointLayout().getLayoutParams()).gravity);
		assertEquals(0xff1e6eb4, shown((XImageView) ad().getChildAt(0), false));
		// With navigation on, a tap moves from the first ad to the second.
		ad().performClick();
		assertEquals("新品推荐", adTitle());
		// Advancing the main clock by the 3-second scroll delay steps to the third ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("企业招商", adTitle());

		// Off AD_COMPATIBLE the options stay unapplied, and auto-scroll still runs.
		TsouConfig.AD_COMPATIBLE = false;
		// A second home screen in the same test; the options set above stay in place.
		start();
		assertEquals(View.VISIBLE, ad().getChildAt(1).getVisibility());
		ad().performClick();
		// Here the tap leaves the first ad shown, while the delay still moves the banner to the
		// second.
		assertEquals("机电设备展", adTitle());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("新品推荐", adTitle());
	}

	@Test
	public void bannerHearsFailWhenAnswerIsBadOrBackendIsUnreachable() throws Exception {
		// taskInitAD below gets a null chid and so requests AD_List id 0, which now answers an
		// array of one string that cannot be read as ADBean records.
		backend.data.getAsJsonObject("AD_List").add("0", bad());
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ADLayout adLayout = new ADLayout(activity, null);
		// The first pass fails in parsing. The server is then stopped, so the second pass fails to
		// connect. Both passes must report FAIL.
		for (int i = 0; i < 2; i++) {
			AsyncResult.ResultType[] heard = new AsyncResult.ResultType[1];
			new CommonAsyncTask(activity).taskInitAD(adLayout, null, (status, result, loadedFrom) -> heard[0] = status);
			waitFor(() -> heard[0] != null);
			assertEquals(AsyncResult.ResultType.FAIL, heard[0]);
			backend.stop();
		}
		// setADList never ran, so no points were made.
		assertEquals(0, adLayout.getADPointLayout().getChildCount());
	}

	@Test
	public void channelGridShowsChannelsAndOpensTheTappedOne() throws Exception {
		start();
		GridView grid = grid(tsou.lib.R.id.ll1);
		assertEquals(4, grid.getNumColumns());
		// Sixth cell; its picture is expected as the item image's background, not its source.
		View item = grid.getChildAt(5);
		assertEquals(0xff14a0aa, shown((XImageView) item.findViewById(R.id.item_image), true));
		item.performClick();
		assertEquals("气动", opened(ListActivity.class));

		// A bare view tagged with the third channel, given straight to OtherView's click handler,
		// must still open that channel.
		View tagged = new View(home);
		tagged.setTag(served("Channel_List", "0", ChannelBean.class).get(2));
		((OtherView) home.findViewById(R.id.ad_lay).getParent().getParent()).onClick(tagged);
		assertEquals("电机", opened(ListActivity.class));

		// Fewer than eight channels fill fewer cells.
		JsonArray channels = backend.data.getAsJsonObject("Channel_List").getAsJsonArray("0");
		// Keeps only the first five channels for the next home screen.
		while (channels.size() > 5) {
			channels.remove(5);
		}
		start();
		assertEquals(5, grid(tsou.lib.R.id.ll1).getAdapter().getCount());
	}

	@Test
	public void companyCardShowsFirstCompanyAndOpensIt() throws Exception {
		start();
		GridView card = grid(tsou.lib.R.id.ll2);
		// One card, for the first company in the answer.
		assertEquals(1, card.getAdapter().getCount());
		assertEquals("地址：上海市松江区工业路8号", ((TextView) home.findViewById(R.id.news_address)).getText().toString());
		assertEquals("电话：021-5555-0101", ((TextView) home.findViewById(R.id.news_tel)).getText().toString());
		assertEquals(3.5f, ((RatingBar) home.findViewById(R.id.star)).getRating(), 0);
		card.getChildAt(0).performClick();
		assertEquals("华东机电有限公司", opened(CompanyContentActivity.class));

		// Channels that come after the company answer still get the card.
		OtherView late = new OtherView(home);
		// Tasks run in turn, so once this later one is done, any fetch the view started is too.
		Object[] after = new Object[1];
		// The backend root names no list, so it answers [] and the task succeeds; only the fact
		// that it has finished matters.
		new CommonAsyncTask(home).taskList(backend.url, ChannelBean.class, (status, result, loadedFrom) -> after[0] = status);
		waitFor(() -> after[0] != null);
		AsyncResult<ChannelBean> channels = new AsyncResult<ChannelBean>();
		channels.list = served("Channel_List", "0", ChannelBean.class);
		late.attachData(channels);
		waitFor(() -> ((ViewGroup) late.findViewById(tsou.lib.R.id.ll2)).getChildCount() > 0);
	}

	/** An answer that is not a list of records. */
	private static JsonArray bad() {
		// A JSON array holding one string, which Gson cannot read as a bean list.
		JsonArray answer = new JsonArray();
		answer.add("busy");
		return answer;
	}

	@Test
	public void emptyOrBadCompanyAnswerShowsNoCard() throws Exception {
		// Both an empty answer and an unreadable one must leave the card grid empty and create no
		// title view.
		for (JsonArray answer : List.of(new JsonArray(), bad())) {
			// Replaces the company list that the home screen requests.
			backend.data.getAsJsonObject("Company_List").add("132542", answer);
			start();
			assertEquals(0, grid(tsou.lib.R.id.ll2).getAdapter().getCount());
			assertNull(home.findViewById(R.id.news_title));
		}
	}

	private void assertImageOpens(int image, int colour, String title) throws Exception {
		// Checks the picture first, then that a tap opens the list screen with the expected
		// channel title.
		assertEquals(colour, shown((XImageView) home.findViewById(image), false));
		home.findViewById(image).performClick();
		assertEquals(title, opened(ListActivity.class));
	}

	@Test
	public void lineViewShowsAndOpensChannelsByListSize() throws Exception {
		start();
		// With the full list, the first and fourth images show and open these channels.
		assertImageOpens(R.id.image1, 0xffc82828, "机床");
		assertImageOpens(R.id.image4, 0xffdca014, "轴承");

		for (int i = 0; i < 3; i++) {
			// Index 9 is removed three times, so three channels leave the list.
			backend.data.getAsJsonObject("Channel_List").getAsJsonArray("0").remove(9);
		}
		start();
		// With the shorter list the first image is hidden, and the later images show different
		// channels.
		assertEquals(View.GONE, home.findViewById(R.id.image1).getVisibility());
		assertImageOpens(R.id.image2, 0xffc82828, "机床");
		assertImageOpens(R.id.image4, 0xff2850c8, "电机");
	}

	@Test
	public void lineViewAdaptersBindLogosAndOpenTappedChannel() throws Exception {
		start();
		// The LineView sits two parents above linear1.
		LineView lineView = (LineView) home.findViewById(R.id.linear1).getParent().getParent();
		List<ChannelBean> channels = served("Channel_List", "0", ChannelBean.class);
		ViewGroup parent = (ViewGroup) content(home);
		// Both inner adapters must bind the second channel's logo as the item's image and open
		// that channel on a tap.
		for (TsouAdapter<ChannelBean> adapter : List.of(lineView.new GridAdapter<ChannelBean>(home, channels),
				lineView.new GridAdapter3<ChannelBean>(home, channels))) {
			View item = adapter.getView(1, null, parent);
			assertEquals(0xff28a03c, shown((XImageView) item.findViewById(R.id.item_image), false));
			item.performClick();
			assertEquals("泵阀", opened(ListActivity.class));
		}
	}

	@Test
	public void productScreenShowsItsTitle() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second company record is used as the product. Skip passes on only the last argument.
		ImageListBean product = served("Company_List", "132542", ImageListBean.class).get(1);
		new Skip(home).skipToProductContentActivity("9002", "product", "0", "", product, product);
		// ProductContentActivity inherits the company screen's onCreate, so it shows the record's
		// title.
		assertEquals("北方泵业有限公司", opened(ProductContentActivity.class));
	}
}
