/*
 * Keeps decoded bitmaps per URL behind soft references in one static synchronized map. The system
 * may reclaim any of them under memory pressure, after which get returns null for that URL.
 */
package com.rp.retao.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存，所有实例共用一份
 */
public class MemoryCache {

	private static Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap get(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
	}
}
