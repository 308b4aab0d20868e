/*
 * Robolectric tests for the category page, a category's product list, the low-price list, the
 * search screen and the store page. Each test builds an activity, clicks its views and checks the
 * intent it started through nextStarted, which takes the next started intent off the queue. Search
 * history lives in the History_search preferences, which the category page and the search screen
 * share. Product lists load on app threads from the server AppTestCase starts, so those tests wait
 * for the adapter before they read rows.
 */
package com.rp.retao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.retao.util.AppFlag;
import com.rp.retao.util.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CategorySearchTest extends AppTestCase {

	/**
	 * AppFlag's width is static and reads 0 until something sets it, so every test starts with a
	 * 320 px width.
	 */
	@Before
	public void width() {
		AppFlag.setPhoneWidth(320);
	}

	/**
	 * Reads the history store directly: size counts the saved terms.
	 */
	private static SharedPreferences history() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("History_search", 0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Types the term, taps the search icon and returns the intent that was started, or null when
	 * the tap started nothing.
	 */
	private static Intent search(Activity a, String term) {
		((EditText) a.findViewById(R.id.et_search)).setText(term);
		a.findViewById(R.id.iv_search).performClick();
		return nextStarted();
	}

	@Test
	public void tilesOpenTheirCategories() {
		CategoryPageActivity a = Robolectric.buildActivity(CategoryPageActivity.class).setup().get();
		int[] ids = { R.id.cat_nine, R.id.cat_figure, R.id.cat_women, R.id.cat_men, R.id.cat_houses,
				R.id.cat_mom, R.id.cat_shoes, R.id.cat_jews, R.id.cat_beauty, R.id.cat_cate, R.id.cat_store,
				R.id.cat_capping };
		// The CatFlag expected for each tile in ids, matched by index; 11 is not among them, since
		// cat_store sends 10 and cat_capping sends 12.
		int[] flags = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12 };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(Category_ShoppersActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(flags[i], intent.getIntExtra("CatFlag", -1));
		}
		// Two tiles open other screens: cat_worth opens the low-price list, and cat_celluler opens
		// the store page with its name and address as extras.
		a.findViewById(R.id.cat_worth).performClick();
		assertEquals(LowpriceActivity.class.getName(), nextStarted().getComponent().getClassName());
		a.findViewById(R.id.cat_celluler).performClick();
		Intent store = nextStarted();
		assertEquals(StoreWebActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("手机充值", store.getStringExtra("name"));
		assertEquals(HttpUrl.store_chongzhi, store.getStringExtra("url"));
	}

	@Test
	public void searchSavesTheTermFirstAndOpensTheSearchPage() {
		CategoryPageActivity a = Robolectric.buildActivity(CategoryPageActivity.class).setup().get();
		// Tapping the field swaps the category grid for the history panel, which shows its empty
		// state on a fresh run.
		a.findViewById(R.id.et_search).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.ll_cat).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_history).getVisibility());

		// The spaces around the term are dropped: the history, the title and the URL hold 连衣裙
		// alone, encoded in the URL as %E8%BF%9E%E8%A1%A3%E8%A3%99, and the flag extra is 2002.
		Intent intent = search(a, " 连衣裙 ");
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2002, intent.getIntExtra("flag", 0));
		assertEquals(HttpUrl.shopping_search_path + "%E8%BF%9E%E8%A1%A3%E8%A3%99", intent.getStringExtra("url"));
		assertEquals("搜索：连衣裙", intent.getStringExtra("titleContent"));
		assertEquals("连衣裙", text(a, R.id.tv_history1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll).getVisibility());

		// A blank term starts nothing, shows a toast and saves nothing, so the count stays at 1.
		assertNull(search(a, "   "));
		assertEquals("请输入搜索商品...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, history().getInt("size", 0));

		// Cancel empties the field; back returns to the category grid.
		a.findViewById(R.id.iv_cancel).performClick();
		assertEquals("", text(a, R.id.et_search));
		a.findViewById(R.id.tv_back_cat).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cat).getVisibility());
	}

	@Test
	public void historyKeepsTheSixNewestRowsSearchAgainAndDeleteClears() {
		CategoryPageActivity a = Robolectric.buildActivity(CategoryPageActivity.class).setup().get();
		// Seven searches overflow the six rows: t1 drops out, and the rows run newest first, from
		// t7 down to t2.
		for (int i = 1; i <= 7; i++) {
			search(a, "t" + i);
		}
		assertEquals(6, history().getInt("size", 0));
		assertEquals("t7", text(a, R.id.tv_history1));
		assertEquals("t2", text(a, R.id.tv_history6));

		// Row 2 holds t6, so tapping it searches that term again.
		a.findViewById(R.id.tv_history2).performClick();
		assertEquals(HttpUrl.shopping_search_path + "t6", nextStarted().getStringExtra("url"));

		a.findViewById(R.id.tv_delete).performClick();
		assertEquals(0, history().getInt("size", -1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_history).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll).getVisibility());
		// An emptied row holds no term, so tapping it starts nothing.
		a.findViewById(R.id.tv_history1).performClick();
		assertNull(nextStarted());
	}

	@Test
	public void categoryListShowsItsProductsAndOpensTheSearchScreen() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Category_ShoppersActivity.class)
				.putExtra("CatFlag", 2);
		Category_ShoppersActivity a = Robolectric.buildActivity(Category_ShoppersActivity.class, start).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null);
		// CatFlag 2 gives the 女装 title, the same category that the third tile opens.
		assertEquals("女装", text(a, R.id.title));
		// One row with both cells filled means two products, with prices shown as ￥ and two
		// decimals.
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("￥79.00", ((TextView) row.findViewById(R.id.tv_now_price1)).getText().toString());
		assertEquals("￥59.90", ((TextView) row.findViewById(R.id.tv_now_price2)).getText().toString());

		a.findViewById(R.id.iv_search).performClick();
		assertEquals(Search_ShopsActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Robolectric records the started screen but does not launch it, so the test builds it by
		// hand here.
		Search_ShopsActivity s = Robolectric.buildActivity(Search_ShopsActivity.class).setup().get();
		assertEquals(View.VISIBLE, s.findViewById(R.id.ll_no_history).getVisibility());
		assertEquals(HttpUrl.shopping_search_path + "%E9%9E%8B", search(s, "鞋").getStringExtra("url"));
		// The search screen writes to the same history store as the category page, and its first
		// history row becomes visible.
		assertEquals("鞋", history().getString("p_0", null));
		assertEquals(View.VISIBLE, s.findViewById(R.id.ll_1).getVisibility());
	}

	@Test
	public void lowPriceListIsCheapestFirst() throws Exception {
		LowpriceActivity a = Robolectric.buildActivity(LowpriceActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals("值得买", text(a, R.id.title));
		double last = 0;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Cells are read left then right, row by row, so prices must never drop in reading
			// order; substring(1) cuts the ￥ from a value such as ￥9.90.
			for (int id : new int[] { R.id.tv_now_price1, R.id.tv_now_price2 }) {
				double price = Double.parseDouble(((TextView) row.findViewById(id)).getText().toString().substring(1));
				assertTrue(price >= last);
				last = price;
			}
		}
		assertEquals(7, lv.getAdapter().getCount());
	}

	@Test
	public void storePageShowsItsUrlUnderItsName() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), StoreWebActivity.class)
				.putExtra("name", "手机充值").putExtra("url", HttpUrl.store_chongzhi);
		StoreWebActivity a = Robolectric.buildActivity(StoreWebActivity.class, start).setup().get();
		assertEquals("手机充值", text(a, R.id.title));
		// The page title comes from the name extra, and the web view loads the url extra
		// unchanged.
		assertEquals(HttpUrl.store_chongzhi, shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}
}
