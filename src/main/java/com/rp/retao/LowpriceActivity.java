/*
 * Reuses the category list screen with a fixed title and a fixed source address in place of the
 * CatFlag-based ones.
 */
package com.rp.retao;

import com.rp.retao.util.HttpUrl;

/**
 * 值得买：低价商品列表，服务器按价格从低到高排好
 */
public class LowpriceActivity extends Category_ShoppersActivity {

	@Override
	protected String getTitleText() {
		return "值得买";
	}

	@Override
	protected String getDataUrl() {
		return HttpUrl.lowprice_path;
	}
}
