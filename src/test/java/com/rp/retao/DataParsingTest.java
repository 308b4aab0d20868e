/*
 * Tests DataParsing against the test server: cached answers stand in while the server is down,
 * missing ads and category levels are reported, and search terms are encoded as UTF-8.
 */
package com.rp.retao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.rp.retao.cache.FileDataCache;
import com.rp.retao.dataload.DataParsing;
import com.rp.retao.server.AppServer;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.util.SomeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

public class DataParsingTest extends AppTestCase {

	private final Context context = RuntimeEnvironment.getApplication();
	private final DataParsing dataParsing = new DataParsing();

	@Test
	public void lastGoodAnswerIsUsedWhileTheServerIsDown() throws Exception {
		String url = HttpUrl.today_path + 1;
		// The first fetch reaches the server. Getting the same title back with the server stopped
		// shows the answer was kept in FileDataCache, and once that cache is cleared the call
		// throws IOException.
		String title = dataParsing.getMainProductBean(url, context).get(0).getTitle();
		AppServer.stop();
		try {
			assertEquals(title, dataParsing.getMainProductBean(url, context).get(0).getTitle());
			new FileDataCache(context).clear();
			try {
				dataParsing.getMainProductBean(url, context);
				fail("no server and no cache");
			} catch (IOException expected) {
			}
		} finally {
			// Restarted in finally so that later tests still have a server.
			AppServer.start();
		}
	}

	@Test
	public void missingAdsAndCategoryLevelsAreReported() throws Exception {
		assertNull(dataParsing.getNewAd(context, HttpUrl.newAdPath + "x&cid=5"));
		assertNull(dataParsing.getAdBlinkData(context, "9999"));
		// Category lookups answer with three space-separated levels, and each level that is not
		// found is given as 未找到.
		assertEquals("零食/坚果/特产 枣类制品 未找到", dataParsing.getProductCatData(context, "40011005"));
		assertEquals("未找到 未找到 未找到", dataParsing.getProductCatData(context, "1"));
	}

	@Test
	public void searchTermsAreEncodedAsUtf8() {
		assertEquals("a %E9%9E%8B%F0%9F%98%80", SomeUtil.toUtf8String("a 鞋😀"));
	}
}
