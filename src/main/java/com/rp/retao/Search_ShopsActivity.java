/*
 * Product search screen that keeps the last six search terms in the "History_search"
 * SharedPreferences file and shows them as up to six tappable rows. The stored layout is an int
 * "size" plus strings "p_0" to "p_{size-1}", with the newest term at index 0. getHistoryData
 * rebuilds the Lists cache from that file and sets row visibility. The search button prepends a
 * term, writes back at most six entries, reloads the view, and opens WebActivity with a URL built
 * from HttpUrl.shopping_search_path and the encoded term. Tapping a history row repeats the search
 * without changing the history, and the delete text resets the count to zero.
 */
package com.rp.retao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.retao.util.HttpUrl;
import com.rp.retao.util.SomeUtil;

import java.util.LinkedList;

/**
 * 搜索商品
 * 
 */

public class Search_ShopsActivity extends Activity {

	private ImageView back, iv_cancel, iv_search;
	private EditText et_search;
	private LinearLayout ll, ll_1, ll_2, ll_3, ll_4, ll_5, ll_6, ll_no;
	private TextView tv_his1, tv_his2, tv_his3, tv_his4, tv_his5, tv_his6,
			tv_delate_hiss;

	// 保存搜索的历史纪录
	private LinkedList<String> Lists = new LinkedList<String>();
	/**
	 * Copy of the stored "size" value from the last getHistoryData call; given the save logic it
	 * stays between 0 and 6.
	 */
	private int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		init_search();
		// History is loaded after init_search, because getHistoryData sets visibility and text on
		// the views that init_search looks up.
		getHistoryData();
		Listener_search();
	}

	private void init_search() {
		back = (ImageView) findViewById(R.id.back);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		ll = (LinearLayout) findViewById(R.id.ll);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);
		ll_4 = (LinearLayout) findViewById(R.id.ll_4);
		ll_5 = (LinearLayout) findViewById(R.id.ll_5);
		ll_6 = (LinearLayout) findViewById(R.id.ll_6);
		ll_no = (LinearLayout) findViewById(R.id.ll_no_history);

		tv_his1 = (TextView) findViewById(R.id.tv_history1);
		tv_his2 = (TextView) findViewById(R.id.tv_history2);
		tv_his3 = (TextView) findViewById(R.id.tv_history3);
		tv_his4 = (TextView) findViewById(R.id.tv_history4);
		tv_his5 = (TextView) findViewById(R.id.tv_history5);
		tv_his6 = (TextView) findViewById(R.id.tv_history6);
		tv_delate_hiss = (TextView) findViewById(R.id.tv_delete);
	}

	private void getHistoryData() {

		SharedPreferences preferences = getSharedPreferences("History_search",
				Activity.MODE_PRIVATE);

		// 重新读取前先清空，避免重复
		Lists.clear();
		size = preferences.getInt("size", 0);
		// Reading backwards and inserting at the front keeps the stored order: with size 3, j=2
		// gives [p_2], j=1 gives [p_1, p_2], and j=0 gives [p_0, p_1, p_2]. A missing key reads as
		// an empty string.
		for (int j = size - 1; j >= 0; j--) {

			String s = preferences.getString("p_" + j, "");
			Lists.addFirst(s);
		}

		// Any history at all shows the list container; the case 0 branch below does the reverse.
		if (size > 0) {
			ll_no.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}

		// Each case shows rows 1 to size and hides the rest, filling row k from Lists index k-1; a
		// size above 6 matches only default and leaves the rows as they were.
		switch (size) {
		case 0:
			ll_no.setVisibility(View.VISIBLE);
			ll.setVisibility(View.GONE);
			break;
		case 1:
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.GONE);
			ll_3.setVisibility(View.GONE);
			ll_4.setVisibility(View.GONE);
			ll_5.setVisibility(View.GONE);
			ll_6.setVisibility(View.GONE);
			tv_his1.setText(Lists.getFirst());
			break;
		case 2:
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.VISIBLE);
			ll_3.setVisibility(View.GONE);
			ll_4.setVisibility(View.GONE);
			ll_5.setVisibility(View.GONE);
			ll_6.setVisibility(View.GONE);
			tv_his1.setText(Lists.getFirst());
			tv_his2.setText(Lists.get(1));
			break;
		case 3:
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.VISIBLE);
			ll_3.setVisibility(View.VISIBLE);
			ll_4.setVisibility(View.GONE);
			ll_5.setVisibility(View.GONE);
			ll_6.setVisibility(View.GONE);
			tv_his1.setText(Lists.getFirst());
			tv_his2.setText(Lists.get(1));
			tv_his3.setText(Lists.get(2));
			break;
		case 4:
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.VISIBLE);
			ll_3.setVisibility(View.VISIBLE);
			ll_4.setVisibility(View.VISIBLE);
			ll_5.setVisibility(View.GONE);
			ll_6.setVisibility(View.GONE);
			tv_his1.setText(Lists.getFirst());
			tv_his2.setText(Lists.get(1));
			tv_his3.setText(Lists.get(2));
			tv_his4.setText(Lists.get(3));
			break;
		case 5:
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.VISIBLE);
			ll_3.setVisibility(View.VISIBLE);
			ll_4.setVisibility(View.VISIBLE);
			ll_5.setVisibility(View.VISIBLE);
			ll_6.setVisibility(View.GONE);
			tv_his1.setText(Lists.getFirst());
			tv_his2.setText(Lists.get(1));
			tv_his3.setText(Lists.get(2));
			tv_his4.setText(Lists.get(3));
			tv_his5.setText(Lists.get(4));
			break;
		case 6:
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.VISIBLE);
			ll_3.setVisibility(View.VISIBLE);
			ll_4.setVisibility(View.VISIBLE);
			ll_5.setVisibility(View.VISIBLE);
			ll_6.setVisibility(View.VISIBLE);
			tv_his1.setText(Lists.getFirst());
			tv_his2.setText(Lists.get(1));
			tv_his3.setText(Lists.get(2));
			tv_his4.setText(Lists.get(3));
			tv_his5.setText(Lists.get(4));
			tv_his6.setText(Lists.get(5));
			break;

		default:
			break;
		}

	}

	private void Listener_search() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String s = et_search.getText().toString().trim();
				// An empty or whitespace-only entry shows a toast and stops here, so nothing is
				// stored and no search is opened.
				if (s == null || s.length() == 0) {
					Toast.makeText(getApplicationContext(), "请输入搜索商品...",
							Toast.LENGTH_LONG).show();
					return;
				}
				// The newest term goes to index 0; a term already in the history is added again
				// rather than moved, so it can appear twice.
				Lists.addFirst(s);
				SharedPreferences shPreferences = getSharedPreferences(
						"History_search", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = shPreferences.edit();
				// Only the first six entries are written: if six were stored, the new term plus
				// the five newest old ones fill p_0 to p_5 and the oldest drops out. Keys at or
				// beyond the written size are never read back.
				if (Lists.size() < 6) {
					for (int i = 0; i < Lists.size(); i++) {
						editor.putString("p_" + i, Lists.get(i));
					}
					editor.putInt("size", Lists.size());
				} else {
					for (int i = 0; i < 6; i++) {
						editor.putString("p_" + i, Lists.get(i));
					}
					editor.putInt("size", 6);
				}
				// commit writes synchronously, so the getHistoryData call right after reads the
				// new values; that reload also trims Lists back to the stored entries.
				editor.commit();
				getHistoryData();
				// The search opens in WebActivity with flag 2002, the search path followed by the
				// term converted by SomeUtil.toUtf8String, and a title of 搜索： plus the term.
				Intent intent = new Intent(Search_ShopsActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path
						+ SomeUtil.toUtf8String(s));
				intent.putExtra("titleContent", "搜索：" + s);
				startActivity(intent);
			}
		});

		iv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only the input field; the stored history is unchanged.
				et_search.setText("");
			}
		});

		tv_delate_hiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing history only sets "size" to 0; the p_ strings stay in the file, but
				// getHistoryData reads none of them, so the empty-history view appears.
				SharedPreferences shPreferences = getSharedPreferences(
						"History_search", Activity.MODE_APPEND);
				SharedPreferences.Editor editor = shPreferences.edit();
				editor.putInt("size", 0);
				editor.commit();
				Lists.clear();
				getHistoryData();
			}
		});

		// Each history row copies its text into the search box and launches the same WebActivity
		// intent as the search button, but does not touch the stored history or its order.
		tv_his1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText(tv_his1.getText());
				String s = et_search.getText().toString().trim();
				Intent intent = new Intent(Search_ShopsActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path
						+ SomeUtil.toUtf8String(s));
				intent.putExtra("titleContent", "搜索：" + s);
				startActivity(intent);
			}
		});

		tv_his2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText(tv_his2.getText());
				String s = et_search.getText().toString().trim();
				Intent intent = new Intent(Search_ShopsActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path
						+ SomeUtil.toUtf8String(s));
				intent.putExtra("titleContent", "搜索：" + s);
				startActivity(intent);
			}
		});

		tv_his3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText(tv_his3.getText());
				String s = et_search.getText().toString().trim();
				Intent intent = new Intent(Search_ShopsActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path
						+ SomeUtil.toUtf8String(s));
				intent.putExtra("titleContent", "搜索：" + s);
				startActivity(intent);
			}
		});

		tv_his4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText(tv_his4.getText());
				String s = et_search.getText().toString().trim();
				Intent intent = new Intent(Search_ShopsActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path
						+ SomeUtil.toUtf8String(s));
				intent.putExtra("titleContent", "搜索：" + s);
				startActivity(intent);
			}
		});

		tv_his5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText(tv_his5.getText());
				String s = et_search.getText().toString().trim();
				Intent intent = new Intent(Search_ShopsActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path
						+ SomeUtil.toUtf8String(s));
				intent.putExtra("titleContent", "搜索：" + s);
				startActivity(intent);
			}
		});

		// The six row handlers differ only in which TextView they read.
		tv_his6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText(tv_his6.getText());
				String s = et_search.getText().toString().trim();
				Intent intent = new Intent(Search_ShopsActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path
						+ SomeUtil.toUtf8String(s));
				intent.putExtra("titleContent", "搜索：" + s);
				startActivity(intent);
			}
		});
	}

	/**
	 * onResume and onPause only call through to the superclass; unlike MessageActivity, no
	 * analytics calls are made here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
