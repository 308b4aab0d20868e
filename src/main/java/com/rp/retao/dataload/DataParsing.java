/*
 * Every public method fetches through getJson and then reads fields with JSONObject getters, so a
 * missing required field throws JSONException, while optional fields use opt methods.
 * getMainProductBean pairs products into rows for NineContentListViewAdapter, and both ad methods
 * build ADBean objects through toAd.
 */
package com.rp.retao.dataload;

import android.content.Context;

import com.rp.retao.cache.FileDataCache;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.vo.ADBean;
import com.rp.retao.vo.ProductBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 从服务器取 JSON 并解析。每个地址最近一次成功的结果存进 FileDataCache，
 * 服务器连不上时改用缓存，两者都没有时抛出异常。
 */
public class DataParsing {

	/**
	 * 每两件商品装进一个 bean（is2 为 true），单数时最后一件单独一个 bean
	 */
	public List<ProductBean> getMainProductBean(String url, Context context)
			throws IOException, JSONException {
		// Requires an "items" array. For example, five items give three beans: items 0 and 1,
		// items 2 and 3, then item 4 alone with is2 left unset.
		JSONArray items = getJson(context, url).getJSONArray("items");
		List<ProductBean> data = new ArrayList<ProductBean>();
		ProductBean productBean = null;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			// An odd index always follows an even one, so productBean is never null in the else
			// branch.
			if (i % 2 == 0) {
				productBean = new ProductBean(item.getString("num_iid"),
						item.getString("title"), item.getString("pic_url"),
						item.getString("now_price"),
						item.getString("origin_price"),
						item.getString("discount"), item.optString("cid"),
						item.optString("volume"), null);
				data.add(productBean);
			} else {
				productBean.setNum_iid2(item.getString("num_iid"));
				productBean.setTitle2(item.getString("title"));
				productBean.setPic_url2(item.getString("pic_url"));
				productBean.setNow_price2(item.getString("now_price"));
				productBean.setOrigin_price2(item.getString("origin_price"));
				productBean.setDiscount2(item.getString("discount"));
				productBean.setIs2(true);
			}
		}
		return data;
	}

	/**
	 * 轮播广告，没有广告时返回 null
	 */
	public List<ADBean> getNewAd(Context context, String url)
			throws IOException, JSONException {
		JSONArray ads = getJson(context, url).getJSONArray("ads");
		if (ads.length() == 0) {
			return null;
		}
		List<ADBean> adBeans = new ArrayList<ADBean>();
		for (int i = 0; i < ads.length(); i++) {
			adBeans.add(toAd(ads.getJSONObject(i)));
		}
		return adBeans;
	}

	/**
	 * 开屏广告，没有时返回 null
	 */
	public ADBean getAdBlinkData(Context context, String app_id)
			throws IOException, JSONException {
		// A missing "ad" object gives null, but a missing "name", "link" or "image" inside it
		// throws.
		JSONObject ad = getJson(context, HttpUrl.adblink_path + app_id)
				.optJSONObject("ad");
		return ad == null ? null : toAd(ad);
	}

	/**
	 * 商品的三级分类，用空格连接，不知道的一级写作“未找到”
	 */
	public String getProductCatData(Context context, String num_iid)
			throws IOException, JSONException {
		JSONObject cat = getJson(context, HttpUrl.product_cat_path + num_iid);
		// For example, if cat1 and cat2 are present and cat3 is absent, the result is those two
		// names followed by the placeholder.
		return cat.optString("cat1", "未找到") + " "
				+ cat.optString("cat2", "未找到") + " "
				+ cat.optString("cat3", "未找到");
	}

	private ADBean toAd(JSONObject ad) throws JSONException {
		return new ADBean(ad.getString("name"), ad.getString("link"),
				ad.getString("image"), ad.optString("packagename"));
	}

	private JSONObject getJson(Context context, String url) throws IOException,
			JSONException {
		FileDataCache fileDataCache = new FileDataCache(context);
		String data;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// A non-200 status becomes an IOException, so it falls back to the cache in the same
			// way as a connection failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			data = FileDataCache.read(conn.getInputStream());
			// Parsing before saving means a body that is not valid JSON is never cached. That
			// JSONException is not caught here, so it skips the cache fallback.
			JSONObject json = new JSONObject(data);
			fileDataCache.save(url, data);
			return json;
		} catch (IOException e) {
			// Only IOException falls back to the cache; if there is no cache file, the original
			// network error is rethrown.
			data = fileDataCache.load(url);
			if (data == null) {
				throw e;
			}
			return new JSONObject(data);
		}
	}
}
