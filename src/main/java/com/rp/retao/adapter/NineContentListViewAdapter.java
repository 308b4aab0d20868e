/*
 * Two-column product adapter in which each ProductBean fills one row. The bean's own fields go in
 * the left cell, and its "2" fields go in the right cell when isIs2 is true. setProduct fills one
 * cell, starts its image load at the width of the given layout params, and makes the cell open
 * WebActivity with flag 2001, the bean, the item address and the title. The context must be an
 * Activity, because it is cast for the image loader to post results to the UI thread.
 */
package com.rp.retao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rp.retao.R;
import com.rp.retao.WebActivity;
import com.rp.retao.dataload.ImageLoader;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.vo.ProductBean;

import java.util.List;

/**
 * 两列商品列表：每行一个 ProductBean，放一件或两件商品，点击打开商品页
 */
public class NineContentListViewAdapter extends BaseAdapter {

	private Context context;
	private List<ProductBean> productBeans;
	private LinearLayout.LayoutParams params;
	/**
	 * There is one loader per adapter, but MemoryCache keeps its map static, so bitmaps loaded by
	 * any adapter are reused here.
	 */
	private ImageLoader imageLoader;

	public NineContentListViewAdapter(Context context,
			List<ProductBean> productBeans, LinearLayout.LayoutParams params) {
		this.context = context;
		this.productBeans = productBeans;
		this.params = params;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return productBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return productBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_nine_content, null);
		}
		ProductBean bean = productBeans.get(position);
		setProduct(convertView, bean, R.id.ll_left, R.id.iv_pic1, R.id.tv_title1,
				R.id.tv_now_price1, R.id.tv_origin_price1, R.id.tv_discount1);
		View right = convertView.findViewById(R.id.ll_right);
		// The right cell is made INVISIBLE rather than GONE, so a lone last product keeps the
		// right half of the row as empty space.
		if (bean.isIs2()) {
			right.setVisibility(View.VISIBLE);
			// The right-hand product is copied into a temporary bean's first-slot fields, so
			// setProduct can read both cells through the same getters. Its cid, volume and last
			// field stay null.
			setProduct(convertView, new ProductBean(bean.getNum_iid2(),
					bean.getTitle2(), bean.getPic_url2(), bean.getNow_price2(),
					bean.getOrigin_price2(), bean.getDiscount2(), null, null,
					null), R.id.ll_right, R.id.iv_pic2, R.id.tv_title2,
					R.id.tv_now_price2, R.id.tv_origin_price2, R.id.tv_discount2);
		} else {
			right.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	// 填一件商品，点击时打开它的商品页（flag 2001）
	private void setProduct(View row, final ProductBean product, int llId,
			int picId, int titleId, int nowId, int originId, int discountId) {
		ImageView pic = (ImageView) row.findViewById(picId);
		pic.setLayoutParams(params);
		imageLoader.DisplayImage(product.getPic_url(), (Activity) context, pic,
				params.width, R.drawable.tab_bg);
		((TextView) row.findViewById(titleId)).setText(product.getTitle());
		((TextView) row.findViewById(nowId)).setText("￥" + product.getNow_price());
		((TextView) row.findViewById(originId)).setText("￥" + product.getOrigin_price());
		((TextView) row.findViewById(discountId)).setText(product.getDiscount());
		row.findViewById(llId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("flag", 2001);
				intent.putExtra("bean", product);
				intent.putExtra("url", HttpUrl.item_path + product.getNum_iid());
				intent.putExtra("titleContent", product.getTitle());
				context.startActivity(intent);
			}
		});
	}
}
