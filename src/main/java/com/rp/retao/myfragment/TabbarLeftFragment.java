/*
 * Builds a menu fragment of text entries. Each entry records an analytics event and then opens a
 * screen: a WebActivity page for login, orders, cart, logistics or browsing history, or the
 * collection, settings or feedback screen. onCreateView inflates the layout, sizes two panels from
 * the phone width and looks up the entry views. onActivityCreated then attaches the click
 * handlers, which relies on those lookups having already run.
 */
package com.rp.retao.myfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rp.retao.CollectActivity;
import com.rp.retao.R;
import com.rp.retao.SetActivity;
import com.rp.retao.WebActivity;
import com.rp.retao.util.AppFlag;
import com.rp.retao.util.HttpUrl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class TabbarLeftFragment extends Fragment {

	private TextView tv_0 = null;
	private TextView tv_1 = null;
	private TextView tv_2 = null;
	private TextView tv_3 = null;
	private TextView tv_4 = null;
	private TextView tv_5 = null;
	private TextView tv_set;
	private TextView tv_lianxi;
	private LinearLayout ll1;
	private LinearLayout.LayoutParams lp_ll1;
	private LinearLayout.LayoutParams lp_ll2;
	private LinearLayout ll_login = null;
	private LinearLayout.LayoutParams lp_login = null;

	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_tabbar_left, null);

		ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
		// Both panel sizes are fractions of the phone width, multiplied before the integer
		// division. With a width of 1080 the login panel is 810 by 465.
		lp_login = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth() * 3 / 4,
				AppFlag.getPhoneWidth() * 93 / 216);
		ll_login.setLayoutParams(lp_login);
		
		ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		// Same width as the login panel; at a width of 1080 the height is 1080 * 150 / 216 = 750.
		lp_ll1 = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth() * 3 / 4,
				AppFlag.getPhoneWidth() * 150 / 216);
		ll1.setLayoutParams(lp_ll1);

		// 找到控件
		init();
		return view;
	}

	/**
	 * Must run before allListener, since every listener is set on a field filled here; an id
	 * missing from the layout would leave that field null.
	 */
	private void init() {
		tv_0 = (TextView) view.findViewById(R.id.tv_0);
		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		tv_3 = (TextView) view.findViewById(R.id.tv_3);
		tv_4 = (TextView) view.findViewById(R.id.tv_4);
		tv_5 = (TextView) view.findViewById(R.id.tv_5);
		tv_set = (TextView) view.findViewById(R.id.tv_set);
		tv_lianxi = (TextView) view.findViewById(R.id.tv_lianxi);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Listeners are attached here, after onCreateView and init have filled the view fields.
		allListener();
		super.onActivityCreated(savedInstanceState);
	}

	private void allListener() {
		tv_0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All entries share the event id "click_taobo" and differ only in the label, so
				// reports tell them apart by that label.
				MobclickAgent.onEvent(getActivity(), "click_taobo","淘宝登录");
				Intent intent = new Intent(getActivity(), WebActivity.class);
				// Each web entry passes the same flag value 2005, a URL from HttpUrl and a page
				// title, under the keys flag, url and titleContent.
				intent.putExtra("flag", 2005);
				intent.putExtra("url", HttpUrl.me_tmall_login);
				intent.putExtra("titleContent", "淘宝账号登录");
				startActivity(intent);
			}
		});

		tv_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo","我的订单");
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("flag", 2005);
				intent.putExtra("url", HttpUrl.me_book_path);
				intent.putExtra("titleContent", "我的淘宝订单");
				startActivity(intent);
			}
		});

		tv_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo","我的购物车");
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("flag", 2005);
				intent.putExtra("url", HttpUrl.me_shopping_cart_path);
				intent.putExtra("titleContent", "我的购物车");
				startActivity(intent);
			}
		});

		tv_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo","我的物流");
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("flag", 2005);
				intent.putExtra("url", HttpUrl.me_logistics_path);
				intent.putExtra("titleContent", "我的物流状态");
				startActivity(intent);
			}
		});

		tv_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo","我的收藏");
				// Unlike the web entries, this opens a local screen and passes no extras.
				Intent intent = new Intent(getActivity(), CollectActivity.class);
				startActivity(intent);
			}
		});

		tv_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo","最近浏览");
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("flag", 2005);
				intent.putExtra("url", HttpUrl.me_history_product_path);
				intent.putExtra("titleContent", "最经浏览商品");
				startActivity(intent);
			}
		});

		tv_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo","设置");
				Intent intent = new Intent(getActivity(), SetActivity.class);
				startActivity(intent);
			}
		});

		tv_lianxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_taobo","联系我们");
				// A new FeedbackAgent is built on each click and opens the feedback screen
				// directly.
				FeedbackAgent agent = new FeedbackAgent(getActivity());
				agent.startFeedbackActivity();
			}
		});
	}
}
