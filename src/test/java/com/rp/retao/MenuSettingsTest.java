/*
 * Tests the side menu entries, the settings screen, the collections list and DataHelper's table
 * rules. Menu entries start web pages with flag 2005, the collections screen, the settings screen
 * or a chooser. Settings opens the about and share screens and clears both caches. DataHelper is
 * exercised directly for collections, the ten-entry guess list and messages.
 */
package com.rp.retao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.retao.cache.FileCache;
import com.rp.retao.cache.FileDataCache;
import com.rp.retao.db.DataHelper;
import com.rp.retao.util.AppFlag;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.vo.CatBean;
import com.rp.retao.vo.ProductBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class MenuSettingsTest extends AppTestCase {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void sideMenuEntriesOpenTheirScreens() {
		TabbarActivity a = Robolectric.buildActivity(TabbarActivity.class).setup().get();
		// tv_4 is left out of this loop because it opens the collections screen, which is checked
		// after the loop.
		int[] ids = { R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_5 };
		String[] urls = { HttpUrl.me_tmall_login, HttpUrl.me_book_path, HttpUrl.me_shopping_cart_path,
				HttpUrl.me_logistics_path, HttpUrl.me_history_product_path };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(2005, intent.getIntExtra("flag", 0));
			assertEquals(urls[i], intent.getStringExtra("url"));
		}
		a.findViewById(R.id.tv_4).performClick();
		assertEquals(CollectActivity.class.getName(), nextStarted().getComponent().getClassName());
		a.findViewById(R.id.tv_set).performClick();
		assertEquals(SetActivity.class.getName(), nextStarted().getComponent().getClassName());
		a.findViewById(R.id.tv_lianxi).performClick();
		Intent feedback = nextStarted();
		// The started intent is a chooser, and the ACTION_SENDTO intent rides inside it as
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_SENDTO, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void settingsOpenAboutShareAndClearTheCaches() throws Exception {
		// Gives the shared width a nonzero value before the screens are built.
		AppFlag.setPhoneWidth(320);
		SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
		a.findViewById(R.id.tv_2).performClick();
		Intent about = nextStarted();
		View page = Robolectric.buildActivity(AboutActivity.class, about).setup().get().getWindow().getDecorView();
		assertEquals("热淘", text(page, R.id.tv_name));
		assertEquals("版本 1.0", text(page, R.id.tv_version));

		a.findViewById(R.id.tv_3).performClick();
		Intent share = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在用《热淘》"));

		// Puts an image file in FileCache and a saved answer in FileDataCache; tv_4 must remove
		// both and show a toast.
		File image = new FileCache(app()).getFile("http://127.0.0.1/a.png");
		image.createNewFile();
		new FileDataCache(app()).save("http://127.0.0.1/today", "{}");
		a.findViewById(R.id.tv_4).performClick();
		assertTrue(!image.exists());
		assertNull(new FileDataCache(app()).load("http://127.0.0.1/today"));
		assertEquals("缓存已清除！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectionsListTwoARowAndReloadWhenShownAgain() {
		AppFlag.setPhoneWidth(320);
		ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class).setup();
		View page = c.get().getWindow().getDecorView();
		// There are no rows yet, so the empty notice shows.
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_empty).getVisibility());

		DataHelper db = new DataHelper(app());
		db.insert("1", "一", HttpUrl.server + "images/home.png", "1.00", "2.00", "5.0折");
		db.insert("2", "二", HttpUrl.server + "images/home.png", "2.00", "4.00", "5.0折");
		db.insert("3", "三", HttpUrl.server + "images/home.png", "3.00", "6.00", "5.0折");
		// Pausing and resuming reloads from the database, so the three new rows appear without
		// rebuilding the screen.
		c.pause().resume();
		ListView lv = (ListView) page.findViewById(R.id.lv);
		assertEquals(View.GONE, page.findViewById(R.id.tv_empty).getVisibility());
		// Three items two to a row make two rows, the second half empty; insertion order holds, so
		// row 0's right cell is 二.
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("二", text(row, R.id.tv_title2));
		row.findViewById(R.id.ll_right).performClick();
		Intent intent = nextStarted();
		// Tapping a cell sends its product as a Serializable ProductBean under the bean key, with
		// flag 2001.
		assertEquals(2001, intent.getIntExtra("flag", 0));
		assertEquals("2", ((ProductBean) intent.getSerializableExtra("bean")).getNum_iid());
	}

	@Test
	public void dataHelperKeepsTenGuessesAndDeletesMessagesByDate() {
		DataHelper db = new DataHelper(app());
		// An empty table gives null, not an empty list; selectMessage does the same below.
		assertNull(db.selectAll());
		// Eleven guesses, c0 to c10, overflow the ten slots and drop c0. Adding c5 again moves it
		// to the end instead of duplicating it, which leaves c1 first and c5 last.
		for (int i = 0; i < 11; i++) {
			db.inertGuessForTen("c" + i);
		}
		db.inertGuessForTen("c5");
		List<CatBean> guesses = db.selectGuessAll();
		assertEquals(10, guesses.size());
		assertEquals("c1", guesses.get(0).getName());
		assertEquals("c5", guesses.get(9).getName());

		db.insertMessage("d1", "a");
		db.insertMessage("d1", "b");
		db.insertMessage("d2", "c");
		// Deleting by date removes both d1 messages at once, leaving only c.
		db.deleteMessage("d1");
		assertEquals(1, db.selectMessage().size());
		db.deleteMessageAllRows();
		assertNull(db.selectMessage());
	}
}
