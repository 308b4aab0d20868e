package com.rp.retao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.retao.myview.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches TabbarActivity as Android would, against the replacement server,
 * prints what the main screen shows and writes target/main-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		// Native graphics sets up its JNI class references on the first file decode: do that one
		// here on the main thread, since the app decodes its pictures on its own threads.
		File png = new File("target/main-screen.png");
		writePng(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), png);
		BitmapFactory.decodeFile(png.getPath());

		TabbarActivity activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
		ListView lv = (ListView) activity.findViewById(R.id.lv);
		MyViewPager vPager = (MyViewPager) activity.findViewById(R.id.vPager);
		View splash = activity.findViewById(R.id.adb_rl);
		waitFor(() -> lv.getAdapter() != null && vPager.getAdapter() != null && splash.getVisibility() == View.GONE);

		System.out.println("Main screen, server " + System.getProperty("retao.server"));
		System.out.println("Ads: " + vPager.getAdapter().getCount());
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			for (int[] p : new int[][] { { R.id.ll_left, R.id.tv_title1, R.id.tv_now_price1, R.id.tv_origin_price1, R.id.tv_discount1 },
					{ R.id.ll_right, R.id.tv_title2, R.id.tv_now_price2, R.id.tv_origin_price2, R.id.tv_discount2 } }) {
				if (row.findViewById(p[0]).getVisibility() == View.VISIBLE) {
					System.out.println("  " + text(row, p[1]) + "  " + text(row, p[2]) + " (原价 " + text(row, p[3]) + ", "
							+ text(row, p[4]) + ")");
				}
			}
		}
		Thread.sleep(1000); // the product pictures arrive on their own threads
		waitFor(() -> true);
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		writePng(bitmap, png);
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void writePng(Bitmap bitmap, File png) throws Exception {
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
