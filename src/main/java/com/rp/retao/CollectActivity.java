/*
 * Lists the products saved in the local database, two per row. It reloads them each time the
 * screen comes to the front, so products removed on other screens disappear from the list. A null
 * result from selectAll shows the empty text instead of the list.
 */
package com.rp.retao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.retao.adapter.NineContentListViewAdapter;
import com.rp.retao.db.DataHelper;
import com.rp.retao.util.AppFlag;
import com.rp.retao.vo.ProductBean;

import java.util.List;

/**
 * 我的收藏：数据库里收藏的商品，两件一行；每次回到本界面都重新读取
 */
public class CollectActivity extends Activity {

	private ImageView back;
	private ListView lv;
	private TextView tv_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		back = (ImageView) findViewById(R.id.back);
		lv = (ListView) findViewById(R.id.lv);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从商品页取消收藏后返回，列表要跟着变
		List<ProductBean> productBeans = new DataHelper(this).selectAll();
		// Only null counts as empty; an empty list still shows the ListView, with no rows.
		if (productBeans == null) {
			tv_empty.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			tv_empty.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			int imageWidth = AppFlag.getPhoneWidth() / 2;
			lv.setAdapter(new NineContentListViewAdapter(this, productBeans,
					new LinearLayout.LayoutParams(imageWidth, imageWidth)));
		}
	}
}
