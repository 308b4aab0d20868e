/*
 * DisplayImage records the URL wanted for the view and shows a memory-cache hit at once. Otherwise
 * it sets the default image and starts one thread per request, which runs getBitmap and stores the
 * result in the memory cache. The bitmap is posted through the given activity and applied only if
 * the view still wants that URL. getBitmap downloads into the file cache when the file is missing,
 * and decodeFile picks a power-of-two sample size.
 */
package com.rp.retao.dataload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.rp.retao.cache.FileCache;
import com.rp.retao.cache.MemoryCache;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 异步加载图片：先显示默认图，再依次从内存缓存、文件缓存、网络取图，缩小到约 requiredSize 后在界面线程显示。
 */
public class ImageLoader {

	private MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	// 每个 ImageView 最后要显示的地址；列表复用控件时，旧地址的图不再显示
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(final String url, final Activity activity,
			final ImageView imageView, final int requiredSize, int defaultResId) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(defaultResId);
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bmp = getBitmap(url, requiredSize);
				// A failed load leaves the default image in place and caches nothing.
				if (bmp == null) {
					return;
				}
				memoryCache.put(url, bmp);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap getBitmap(String url, int requiredSize) {
		File f = fileCache.getFile(url);
		try {
			if (!f.exists()) {
				FileCache.download(url, f);
			}
			return decodeFile(f, requiredSize);
		} catch (Exception e) {
			// Deleting the file means a broken download or an undecodable image is fetched again
			// next time.
			f.delete();
			e.printStackTrace();
			return null;
		}
	}

	// 按 2 的幂缩小，直到再缩一半就小于 requiredSize
	private Bitmap decodeFile(File f, int requiredSize) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		int width = o.outWidth, height = o.outHeight;
		int scale = 1;
		// For example, a 1000×1000 image with requiredSize 240 halves to 500 and then 250, then
		// stops because 125 < 240, which gives inSampleSize 4.
		while (width / 2 >= requiredSize && height / 2 >= requiredSize) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}
}
