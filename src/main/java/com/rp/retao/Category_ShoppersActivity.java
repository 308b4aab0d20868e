/*
 * Loads a product list on a background thread and shows it two products per row once the
 * main-thread handler gets the result. onCreate binds the views and sets the title, starts the
 * load, then wires the back and search buttons. The worker thread writes productBeans and posts
 * message 1007 on success or 1001 on any exception. The handler reads productBeans only after
 * 1007, and it hides the progress layout in both cases. Subclasses change the title and the source
 * address by overriding getTitleText and getDataUrl.
 */
package com.rp.retao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.retao.adapter.NineContentListViewAdapter;
import com.rp.retao.dataload.DataParsing;
import com.rp.retao.util.AppFlag;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.vo.ProductBean;

import java.util.List;

/**
 * 分类商品列表，分类由 CatFlag 指定
 */
public class Category_ShoppersActivity extends Activity {

	// 下标即 CatFlag
	private static final String[] catNames = { "九块九", "数码", "女装", "男装",
			"家居", "母婴", "鞋包", "配饰", "美妆", "美食", "百货", "", "超值购" };

	private ImageView back, iv_search;
	private TextView title;
	private ListView lv;
	private RelativeLayout relativeLayoutPB;
	private List<ProductBean> productBeans = null;

	/**
	 * The adapter is built here because this handler runs on the main thread. Each image is a
	 * square half the screen width, so two fit side by side in one row.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1007: // 加载成功
				int imageWidth = AppFlag.getPhoneWidth() / 2;
				lv.setAdapter(new NineContentListViewAdapter(
						Category_ShoppersActivity.this, productBeans,
						new LinearLayout.LayoutParams(imageWidth, imageWidth)));
				relativeLayoutPB.setVisibility(View.GONE);
				break;
			case 1001: // 加载失败
				relativeLayoutPB.setVisibility(View.GONE);
				Toast.makeText(Category_ShoppersActivity.this, "加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppers);
		init();
		LoadData();
		Listener();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		title = (TextView) findViewById(R.id.title);
		lv = (ListView) findViewById(R.id.lv);
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		title.setText(getTitleText());
	}

	/**
	 * With no CatFlag extra, index 0 is used; a value outside 0 to 12 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String getTitleText() {
		return catNames[getIntent().getIntExtra("CatFlag", 0)];
	}

	/**
	 * The category number is appended as text, so CatFlag 3 gives today_path followed by "3".
	 */
	protected String getDataUrl() {
		return HttpUrl.today_path + getIntent().getIntExtra("CatFlag", 0);
	}

	private void LoadData() {
		final String url = getDataUrl();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					productBeans = new DataParsing().getMainProductBean(url,
							Category_ShoppersActivity.this);
					handler.sendMessage(handler.obtainMessage(1007));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void Listener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Category_ShoppersActivity.this,
						Search_ShopsActivity.class));
			}
		});
	}
}
