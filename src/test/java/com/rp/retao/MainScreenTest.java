/*
 * Robolectric tests for the main screen, TabbarActivity: the two-a-row product list with its
 * pull-to-reload and back-to-top button, the ad carousel and its dots, the splash ad, the shortcut
 * tiles, the side menu and the online setting that clears caches. Several tests edit
 * AppServer.data() in place to change what the server answers, then put it back in finally so
 * later tests see the original answers. Loads run on app threads, so the checks go through
 * waitFor, which also runs the main looper.
 */
package com.rp.retao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.retao.cache.FileDataCache;
import com.rp.retao.cache.MemoryCache;
import com.rp.retao.myview.MyViewPager;
import com.rp.retao.myview.SlidingMenu;
import com.rp.retao.server.AppServer;
import com.rp.retao.util.AppFlag;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class MainScreenTest extends AppTestCase {

	private TabbarActivity activity;
	private ListView lv;

	private void start() throws Exception {
		activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
		lv = (ListView) activity.findViewById(R.id.lv);
		// More than two adapter rows means the products have arrived, because the first two rows
		// are headers.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
	}

	/** Row 0 is the pull header, row 1 the ad header, products start at 2. */
	private View row(int position) {
		// Builds a fresh view on each call, with no recycled view passed in.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTodaysProductsTwoARow() throws Exception {
		start();
		// The loading overlay is gone once the products show.
		assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutPB).getVisibility());
		// five products of category 0: three rows, the last one half empty
		assertEquals(5, lv.getAdapter().getCount());
		// Row 2 is the first product row; its right cell is the second product, priced ￥9.90 and
		// shown as 3.3折.
		assertEquals("韩版纯棉船袜 5双装", text(row(2), R.id.tv_title2));
		assertEquals("￥9.90", text(row(2), R.id.tv_now_price2));
		assertEquals("3.3折", text(row(2), R.id.tv_discount2));
		// The missing sixth product leaves row 4's right cell INVISIBLE rather than GONE, so it
		// still takes its space.
		assertEquals(View.INVISIBLE, row(4).findViewById(R.id.ll_right).getVisibility());
	}

	@Test
	public void pullDownShowsReloadedProductsAndTopScrollsBack() throws Exception {
		start();
		JSONObject product = AppServer.data().getJSONArray("products").getJSONObject(0);
		String title = product.getString("title");
		// The reload has to bring in this new name for the first product on the server.
		product.put("title", "新到的零食");
		try {
			// A 590 px downward drag from the top of the list is the pull that reloads it.
			drag(lv, 10, 10, 600);
			waitFor(() -> "新到的零食".equals(text(row(2), R.id.tv_title1)));
		} finally {
			// Restored even if the wait fails, so other tests get the original title.
			product.put("title", title);
		}
		View top = activity.findViewById(R.id.top);
		assertEquals(View.GONE, top.getVisibility());
		// Scrolling past the top rows shows the top button; tapping it scrolls back to a header
		// row and hides the button again.
		lv.setSelection(4);
		waitFor(() -> top.getVisibility() == View.VISIBLE);
		top.performClick();
		waitFor(() -> lv.getFirstVisiblePosition() <= 1 && top.getVisibility() == View.GONE);
	}

	@Test
	public void carouselHasADotPerAdAdvancesAndOpensTheTappedAd() throws Exception {
		start();
		MyViewPager vPager = (MyViewPager) activity.findViewById(R.id.vPager);
		waitFor(() -> vPager.getAdapter() != null);
		// three ads: dots[0..2] are dot8, dot7, dot6; page 0 lights dots[2]
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dot6).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.dot5).getVisibility());
		int page = vPager.getCurrentItem();
		// A drag with the same start and end point is a tap, which opens the ad on the current
		// page with flag 2004 and that ad's link.
		drag(vPager, 30, 30, 30);
		Intent intent = nextStarted();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2004, intent.getIntExtra("flag", 0));
		assertEquals(AppServer.data().getJSONArray("ads").getJSONObject(page).getString("link"),
				intent.getStringExtra("url"));
		// With three ads the carousel wraps, so page 2 goes to page 0.
		int next = (page + 1) % 3;
		waitFor(() -> vPager.getCurrentItem() == next);
		int[] dots = { R.id.dot8, R.id.dot7, R.id.dot6 };
		// The dot for page p is dots[2 - p]: going from page 0 to page 1, dot7 gets lunbo_01 and
		// dot6 goes back to lunbo_02.
		assertEquals(R.drawable.lunbo_01, background(dots[2 - next]));
		assertEquals(R.drawable.lunbo_02, background(dots[2 - page]));
	}

	@Test
	public void carouselAdvancesWhenItsAdsArriveAfterTheFirstTick() throws Exception {
		synchronized (AppServer.class) { // the server waits for this lock: no ads before the 1 s tick
			activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
			Thread.sleep(1500);
		}
		MyViewPager vPager = (MyViewPager) activity.findViewById(R.id.vPager);
		// The pager still reaches page 1, so the tick that found no ads did not stop it from
		// advancing.
		waitFor(() -> vPager.getAdapter() != null && vPager.getCurrentItem() == 1);
	}

	@Test
	public void nineAdsGetNinePagesAndNoDotRow() throws Exception {
		JSONArray ads = AppServer.data().getJSONArray("ads");
		// Appends six copies of the first ad, making nine in all.
		for (int i = 3; i < 9; i++) {
			ads.put(ads.getJSONObject(0));
		}
		try {
			start();
			MyViewPager vPager = (MyViewPager) activity.findViewById(R.id.vPager);
			waitFor(() -> vPager.getAdapter() != null);
			assertEquals(9, vPager.getAdapter().getCount());
			// With nine ads the whole dot row hides; with three ads only the unused dots hide.
			assertEquals(View.GONE, activity.findViewById(R.id.ll_dot).getVisibility());
		} finally {
			// Trims back to the three original ads whatever the outcome.
			while (ads.length() > 3) {
				ads.remove(3);
			}
		}
	}

	private int background(int id) {
		// Returns the drawable resource a view's background was inflated from, which is compared
		// against lunbo_01 and lunbo_02.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void splashAdShowsOpensAndCloses() throws Exception {
		start();
		ImageView adblink = (ImageView) activity.findViewById(R.id.adblink_iv);
		// The image stops being the kaiji_img placeholder once the splash ad's picture has loaded.
		waitFor(() -> shadowOf(adblink.getDrawable()).getCreatedFromResId() != R.drawable.kaiji_img);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adb_rl).getVisibility());
		adblink.performClick();
		Intent intent = nextStarted();
		// Tapping the splash ad opens it with flag 2003 and a fixed partner title.
		assertEquals(2003, intent.getIntExtra("flag", 0));
		assertEquals("合作伙伴推荐", intent.getStringExtra("titleContent"));
		activity.findViewById(R.id.closed_iv).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.adb_rl).getVisibility());
	}

	@Test
	public void splashAdHidesWhenNoneOrItsAppIsInstalled() throws Exception {
		start(); // the first start in a sandbox is slow: keep it out of the timing
		PackageInfo partner = new PackageInfo();
		partner.packageName = "com.example.partner";
		// With the promoted package installed, the splash ad must hide.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
		assertSplashHiddenSoon();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.partner");

		JSONObject splash = AppServer.data().getJSONObject("splash");
		// Removing the 1001 entry leaves no splash ad to show; the entry is put back in finally.
		Object ad = splash.remove("1001");
		try {
			assertSplashHiddenSoon();
		} finally {
			splash.put("1001", ad);
		}
	}

	/** Hidden by the ad check, before the 4 s timer could hide it. */
	private void assertSplashHiddenSoon() throws Exception {
		long begin = System.currentTimeMillis();
		// Each call builds a new main screen, so the check runs against the current server data
		// and the packages installed at that moment.
		TabbarActivity a = Robolectric.buildActivity(TabbarActivity.class).setup().get();
		waitFor(() -> a.findViewById(R.id.adb_rl).getVisibility() == View.GONE);
		assertTrue(System.currentTimeMillis() - begin < 4000);
	}

	@Test
	public void shortcutsOpenTheirScreens() throws Exception {
		start();
		int[] ids = { R.id.cat_nine, R.id.cat_capping, R.id.cat_worth, R.id.cat_more, R.id.tv_search };
		Class<?>[] screens = { Category_ShoppersActivity.class, Category_ShoppersActivity.class,
				LowpriceActivity.class, CategoryPageActivity.class, CategoryPageActivity.class };
		// -1 is getIntExtra's default here, meaning that intent carries no CatFlag; cat_nine and
		// cat_capping send 0 and 12, as they do on the category page.
		int[] catFlags = { 0, 12, -1, -1, -1 };
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(catFlags[i], intent.getIntExtra("CatFlag", -1));
		}
	}

	@Test
	public void personalIconTogglesMenuAndBackClosesItThenAsks() throws Exception {
		start();
		// tv_set lives in the side menu, so the menu layout is part of this activity's views.
		assertNotNull(activity.findViewById(R.id.tv_set));
		activity.findViewById(R.id.personal).performClick();
		assertTrue(AppFlag.getSlidingMenu().isMenuShowing());
		// The first back only closes the open menu, with no dialog; the second back asks before
		// leaving, so the activity keeps running.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(AppFlag.getSlidingMenu().isMenuShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a legacy canvas drops the pivot of scale
	public void tapOnTheShownStripOfTheMainScreenClosesTheMenu() throws Exception {
		// Native graphics sets up JNI on the first file decode: do it here, before the app's threads do.
		File png = new File("target/warm-up.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapFactory.decodeFile(png.getPath());
		activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
		SlidingMenu sm = AppFlag.getSlidingMenu();
		activity.findViewById(R.id.personal).performClick();
		// Lets the open animation run, then finishes any scroll that is left, so the menu is fully
		// open before measuring.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		sm.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		float[] matrix = new float[9];
		// Child 1 gets a background that only records the canvas matrix it is drawn with.
		sm.getChildAt(1).setBackground(new ColorDrawable() {
			@Override
			public void draw(Canvas canvas) {
				canvas.getMatrix().getValues(matrix); // MTRANS_X: where the content's left edge is drawn
			}
		});
		// Drawing the whole menu once fills matrix with the content's transform, scale included.
		sm.draw(new Canvas(Bitmap.createBitmap(sm.getWidth(), sm.getHeight(), Bitmap.Config.ARGB_8888)));
		// near the left edge of the strip that shows
		drag(sm, matrix[Matrix.MTRANS_X] + 10, sm.getHeight() / 2, sm.getHeight() / 2);
		// A tap on the visible strip closes the menu and does not reach the content underneath, so
		// nothing starts.
		assertFalse(sm.isMenuShowing());
		assertNull(nextStarted());
	}

	@Test
	public void onlineSettingClearCacheEmptiesTheCaches() throws Exception {
		// A clear_cache value of 1 in the online-config preferences makes the main screen empty
		// the caches.
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", 0).edit()
				.putString("clear_cache", "1").commit();
		FileDataCache dataCache = new FileDataCache(RuntimeEnvironment.getApplication());
		dataCache.save("http://127.0.0.1/old", "{}");
		new MemoryCache().put("http://127.0.0.1/old.png", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Only create runs, so the clearing must happen there and not in a later lifecycle step.
		Robolectric.buildActivity(TabbarActivity.class).create();
		assertNull(dataCache.load("http://127.0.0.1/old"));
		assertNull(new MemoryCache().get("http://127.0.0.1/old.png"));
	}
}
