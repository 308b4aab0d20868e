/*
 * Checks WebActivity in each mode chosen by its "flag" extra. Flag 2001 is a product page with
 * title, collect toggle, share and a look-for-similar button fed by AppServer's category answer.
 * Flag 2002 is a search page whose buttons toast at either end of history and whose WebViewClient
 * decides how links open. Flags 2003 and 2004 are plain pages; with 2004 a download link must
 * start DownloadApkService, which fetches from AppServer and asks for the installer. Conditions
 * that depend on background requests are passed to waitFor from AppTestCase.
 */
package com.rp.retao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.retao.db.DataHelper;
import com.rp.retao.server.AppServer;
import com.rp.retao.service.DownloadApkService;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.vo.ProductBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class WebPageTest extends AppTestCase {

	private static WebActivity open(Intent intent) {
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	/**
	 * Builds a flag-2001 page for a product priced "8.80" against "19.90" ("4.4折"), with its
	 * picture on the local server and its item URL as item_path plus numIid.
	 */
	private static WebActivity product(String numIid, String title) {
		// start() returns the local server's base address, so the picture URL points at a server
		// that is running.
		ProductBean bean = new ProductBean(numIid, title, AppServer.start() + "images/snack.png", "8.80",
				"19.90", "4.4折", null, null, null);
		return open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("flag", 2001)
				.putExtra("bean", bean).putExtra("url", HttpUrl.item_path + numIid).putExtra("titleContent", title));
	}

	/**
	 * Resource id Robolectric recorded for the ImageView's drawable, used to tell the collected
	 * and uncollected icons apart.
	 */
	private static int image(WebActivity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void productPageCollectsAndShares() {
		DataHelper db = new DataHelper(RuntimeEnvironment.getApplication());
		// Pre-inserting the product makes the page open as already collected, with the
		// web_collect_s icon.
		db.insert("40011001", "香辣小鱼干", "pic", "8.80", "19.90", "4.4折");
		WebActivity a = product("40011001", "香辣小鱼干");
		assertEquals("淘宝网 香辣小鱼干", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// The loaded URL is the item URL plus an "&app_oid=" parameter; only the prefix is checked
		// because the parameter's value is not fixed by this test.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl()
				.startsWith(HttpUrl.item_path + "40011001&app_oid="));
		assertEquals(R.drawable.web_collect_s, image(a, R.id.collect));

		// The first click removes the favourite and the second re-adds it from the bean's fields,
		// which is where the stored "19.90" comes from.
		a.findViewById(R.id.collect).performClick();
		assertNull(db.select("40011001"));
		assertEquals(R.drawable.web_collect, image(a, R.id.collect));
		a.findViewById(R.id.collect).performClick();
		assertEquals("19.90", db.select("40011001").getOrigin_price());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.share).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share chooser wraps an ACTION_SEND intent whose text must quote the current price.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("只要8.80元"));
	}

	@Test
	public void lookForSimilarSearchesTheCategoriesOrHides() throws Exception {
		WebActivity a = product("40011001", "香辣小鱼干");
		String expected = HttpUrl.shopping_search_path + "零食/坚果/特产 肉类零食 鱼干";
		// Clicking happens inside the condition because the categories arrive from the server on
		// another thread; until then a click may start nothing, so a null intent is treated as
		// "not yet".
		waitFor(() -> {
			a.findViewById(R.id.lookfor_web_pop).performClick();
			Intent intent = nextStarted();
			return intent != null && expected.equals(intent.getStringExtra("url"));
		});
		assertEquals(View.VISIBLE, a.findViewById(R.id.lookfor_web_pop).getVisibility());

		// For this id the button is expected to hide once the category request returns, without
		// any click.
		WebActivity unknown = product("40011013", "儿童保温杯");
		waitFor(() -> unknown.findViewById(R.id.lookfor_web_pop).getVisibility() == View.GONE);

		// With flag 2003 the button must already be gone after setup, with no waiting.
		WebActivity splash = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("flag", 2003)
				.putExtra("url", "http://ai.m.taobao.com/").putExtra("titleContent", "合作伙伴推荐"));
		assertEquals(View.GONE, splash.findViewById(R.id.lookfor_web_pop).getVisibility());
	}

	@Test
	public void searchPageNavigatesAndKeepsLinksInside() {
		String url = HttpUrl.shopping_search_path + "x";
		WebActivity a = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("flag", 2002)
				.putExtra("url", url).putExtra("titleContent", "搜索：x"));
		assertEquals("搜索：x", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// Collect and share are INVISIBLE, keeping their layout space, while the similar button is
		// GONE.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.collect).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.share).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lookfor_web_pop).getVisibility());

		// A freshly opened page has no history in either direction, so both buttons toast.
		a.findViewById(R.id.goOne).performClick();
		assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());

		WebView web = (WebView) a.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A tel: link must neither load nor start anything, an https link loads in the same
		// WebView, and a market: link is handed to another activity while this one finishes.
		client.shouldOverrideUrlLoading(web, "tel:10086");
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertNull(nextStarted());
		client.shouldOverrideUrlLoading(web, "https://m.taobao.com/");
		assertEquals("https://m.taobao.com/", shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "market://details?id=x");
		assertEquals(Uri.parse("market://details?id=x"), nextStarted().getData());
		assertTrue(a.isFinishing());
	}

	@Test
	public void downloadLinkFetchesTheFileAndStartsTheInstaller() throws Exception {
		WebActivity a = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("flag", 2004)
				.putExtra("url", "http://ai.m.taobao.com/").putExtra("titleContent", "广告"));
		WebView web = (WebView) a.findViewById(R.id.webView);
		shadowOf(web).getDownloadListener().onDownloadStart(AppServer.start() + "files/demo.apk", "", "", "", 9);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());

		// Robolectric does not run a started service by itself, so the test creates it from the
		// captured intent and delivers one start command (flags 0, startId 1).
		Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// The download finishes on another thread; the one-element array lets the lambda hand the
		// installer intent back out.
		waitFor(() -> (install[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File file = new File(install[0].getData().getPath());
		// The file at the installer's URI must hold what the server sent; trim() ignores trailing
		// whitespace in the served file.
		assertEquals("demo apk", new String(Files.readAllBytes(file.toPath()), "UTF-8").trim());
		assertNotNull(file);
	}
}
