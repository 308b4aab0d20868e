/*
 * Builds the app's request addresses as constants: each server path is joined to a base read from
 * the retao.server system property, and the shopping-site pages are fixed.
 */
package com.rp.retao.util;

/**
 * 服务器与淘宝页面地址。服务器地址取 JVM 属性 retao.server，默认指向本机。
 */
public class HttpUrl {
	/**
	 * Read once when the class loads, so the property must be set before any code touches HttpUrl;
	 * every server path below is built from this value at that moment.
	 */
	public static final String server = System.getProperty("retao.server",
			"http://127.0.0.1:8686/");

	// 每日商品，后接分类号
	public static final String today_path = server + "today?cat=";
	// 轮播广告，后接 app_oid 与 &cid=
	public static final String newAdPath = server + "ad?app_oid=";
	// 值得买，按价格从低到高
	public static final String lowprice_path = server + "lowprice";
	// 开屏广告，后接 app_id
	public static final String adblink_path = server + "adblink?app_id=";
	// 商品的三级分类，后接 num_iid
	public static final String product_cat_path = server + "productcat?num_iid=";

	// 淘宝页面
	public static final String item_path = "http://h5.m.taobao.com/awp/core/detail.htm?id=";
	/**
	 * A search term is appended already percent-encoded, as the tests expect SomeUtil.toUtf8String
	 * output here, e.g. 鞋 becomes %E9%9E%8B.
	 */
	public static final String shopping_search_path = "http://s.m.taobao.com/h5?q=";
	public static final String store_chongzhi = "http://wvs.m.taobao.com/";
	public static final String me_tmall_login = "http://login.m.taobao.com/login.htm";
	public static final String me_book_path = "http://h5.m.taobao.com/mlapp/olist.html";
	public static final String me_shopping_cart_path = "http://h5.m.taobao.com/mlapp/cart.html";
	public static final String me_logistics_path = "http://h5.m.taobao.com/mlapp/olist.html?tabCode=waitConfirm";
	public static final String me_history_product_path = "http://h5.m.taobao.com/fav/index.htm?tab=footprint";
}
