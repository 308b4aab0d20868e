/*
 * Hosts the main shopping screen: a full-screen splash ad overlay, a sliding left menu, and a
 * product list whose header holds an auto-scrolling ad pager, dot indicators and category
 * shortcuts. onCreate wires these in a fixed order, because later steps read the screen width, the
 * tip flag and the views that earlier steps store. Each network load (splash ad, pager ads,
 * products) runs on its own thread, writes its result into a field, and posts a message code to
 * one main-thread Handler that updates the views. currentPage is shared by the pager listener, the
 * scroll task and the ad click handler, so the indicator, auto-scroll and click target follow the
 * same ad. A broadcast receiver registered in onCreate and released in onDestroy turns on the
 * unread tip of the message icon.
 */
package com.rp.retao;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.rp.retao.adapter.NineContentListViewAdapter;
import com.rp.retao.cache.FileDataCache;
import com.rp.retao.cache.MemoryCache;
import com.rp.retao.dataload.DataParsing;
import com.rp.retao.dataload.ImageLoader;
import com.rp.retao.jpush.ExampleUtil;
import com.rp.retao.myactivity.SlidingFragmentActivity;
import com.rp.retao.myfragment.TabbarLeftFragment;
import com.rp.retao.myview.MyListView;
import com.rp.retao.myview.MyViewPager;
import com.rp.retao.myview.SlidingMenu;
import com.rp.retao.util.AppFlag;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.util.SomeUtil;
import com.rp.retao.vo.ADBean;
import com.rp.retao.vo.ProductBean;
import com.rp.retao.vo.ViewFastClickUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * getSlidingMenu and setBehindContentView come from SlidingFragmentActivity and supply the left
 * drawer that initSlidingMenu configures.
 */
public class TabbarActivity extends SlidingFragmentActivity {
	private SlidingMenu sm;
	private TabbarLeftFragment tabbarLeftFragment;
	private ImageView personal;// 个人中心
	private ImageView iv_message;// 消息
	private TextView tv_search;// 输入搜索
	private TextView cat_nine, cat_capping, cat_worth, cat_more;
	private MyViewPager vPager;// 广告容器
	private LinearLayout ll_vPager, ll_bar, ll_bar1_1, ll_tips;
	private MyListView lv;// 主体列表

	private ImageView adblink_iv = null;
	private ImageView closed_iv = null;
	private RelativeLayout adb_rl = null;
	private ADBean adBean = null;
	private ViewFastClickUtil viewFastClickUtil = new ViewFastClickUtil();

	private String adUrl = null;
	private List<ADBean> adBeans = null;
	private LinearLayout ll_dot;
	private ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8;
	private ImageView[] dots;
	/**
	 * Number of pager ads from the last load; above 8 the dot row is hidden, since only eight dot
	 * views exist, and onPageSelected touches dots only while it is below 9.
	 */
	private int dt;
	/**
	 * Index of the ad page on screen; written by onPageSelected and ScrollTask, read by the ad
	 * click handler to pick the link.
	 */
	private int currentPage = 0;
	/**
	 * Page whose dot is currently lit, so onPageSelected can switch that dot off when another page
	 * is chosen.
	 */
	private int lastPage = 0;
	private String value;

	/**
	 * Category id appended to both the product URL and the pager ad URL; nothing here changes it
	 * from 0.
	 */
	private int catFlag = 0;

	private List<ProductBean> productBeans = null;
	private DataParsing dataParsing = new DataParsing();
	private String dayUrl = null;
	private NineContentListViewAdapter nineContentListViewAdapter = null;
	private RelativeLayout relativeLayoutPB = null;

	private ImageView top = null;
	/**
	 * Replaced in init by half the screen width, e.g. 360 on a 720-pixel screen, and used as both
	 * width and height of each list item through params.
	 */
	private int imageWidth = 160;
	private LinearLayout.LayoutParams params = null;
	private LinearLayout.LayoutParams vPager_params = null;
	private LinearLayout.LayoutParams bar_params = null;
	private LinearLayout.LayoutParams bar1_params = null;
	private LinearLayout.LayoutParams tips_params = null;

	private View header;

	private String app_oid;
	private TelephonyManager tm;

	private ScheduledExecutorService scheduledExecutorService;
	private List<ImageView> imageViews; // 滚动的图片

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);

		UmengUpdateAgent.update(this);// 友盟自动更新
		JPushInterface.init(getApplicationContext()); // 极光推送
		getPhoneWidth();
		registerMessageReceiver(); // 注册极光推送消息接收器

		// Restores the unread tip saved by an earlier run; it must be read before init, which
		// picks the message icon background from it.
		SharedPreferences spf = getSharedPreferences("Flag", MODE_PRIVATE);
		isFlag = spf.getBoolean("tip", false);

		MobclickAgent.updateOnlineConfig(this);
		value = MobclickAgent.getConfigParams(this, "clear_cache");
		// Only when the online param clear_cache equals "1" is clear called on new file and memory
		// cache instances, before any data loads; a missing param fails the equals check.
		if ("1".equals(value)) {
			FileDataCache fileDataCache = new FileDataCache(this);
			fileDataCache.clear();
			MemoryCache memoryCache = new MemoryCache();
			memoryCache.clear();
		}

		// adBlink needs the content view set above; initSlidingMenu must run before Listener,
		// since the avatar click toggles the menu it stores in AppFlag.
		adBlink();
		initSlidingMenu(savedInstanceState);

		init();// 初始化轮播控件
		// LoadData shows the progress view that init finds, and both listener setups need views
		// found by init, so these calls keep this order.
		LoadData(); // 加载数据
		HeadListener(); // 轮播监听器
		Listener();// 全局监听器
	}

	/**
	 * Stores the display width in pixels in AppFlag; init, Headinit and initSlidingMenu size views
	 * from it, so it runs before them.
	 */
	private void getPhoneWidth() {
		@SuppressWarnings("deprecation")
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		AppFlag.setPhoneWidth(metric.widthPixels);
	}

	private void init() {

		personal = (ImageView) findViewById(R.id.personal); // 个人中心
		tv_search = (TextView) findViewById(R.id.tv_search);// 输入搜索
		iv_message = (ImageView) findViewById(R.id.iv_message);// 消息

		if (isFlag) {
			iv_message.setBackgroundResource(R.drawable.message_tip_bg_selector);
		}

		lv = (MyListView) findViewById(R.id.lv);// 主体列表
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		top = (ImageView) findViewById(R.id.top);
		lv.setTopView(top);

		imageWidth = AppFlag.getPhoneWidth() / 2; // 获取屏幕宽度的二分之一
		params = new LinearLayout.LayoutParams(imageWidth, imageWidth); // item控件布局参数

		// The header is inflated with no parent and added to the list, so the pager and category
		// bars scroll together with the products.
		header = getLayoutInflater().inflate(R.layout.tabbar_header, null);
		Headinit(); // 初始化Header控件
		lv.addHeaderView(header);// 加入header控件
	}

	private void Headinit() {

		vPager = (MyViewPager) header.findViewById(R.id.vPager);// 广告容器
		cat_nine = (TextView) header.findViewById(R.id.cat_nine);
		cat_capping = (TextView) header.findViewById(R.id.cat_capping);
		cat_worth = (TextView) header.findViewById(R.id.cat_worth);
		cat_more = (TextView) header.findViewById(R.id.cat_more);

		ll_vPager = (LinearLayout) header.findViewById(R.id.ll_vPager);// 广告容器资源区域
		// Heights are fractions of the screen width; on a 720-pixel screen the pager is 240, the
		// category bar 180, the second bar 160 and the tips strip 64 pixels tall.
		vPager_params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() / 3); // 广告轮播控件的布局参数
		ll_vPager.setLayoutParams(vPager_params);

		ll_bar = (LinearLayout) header.findViewById(R.id.ll_bar);// 分类栏资源区域
		bar_params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() / 4); // 分类栏布局参数
		ll_bar.setLayoutParams(bar_params);

		ll_bar1_1 = (LinearLayout) header.findViewById(R.id.ll_bar1_1);// 分类栏2资源区域
		bar1_params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() * 2 / 9); // 分类栏2布局参数
		ll_bar1_1.setLayoutParams(bar1_params);

		ll_tips = (LinearLayout) header.findViewById(R.id.ll_tips);// tips图资源区域
		tips_params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() * 64 / 720); // tips去布局高度
		ll_tips.setLayoutParams(tips_params);

		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The device id is part of the pager ad URL, so it is read here before loadAd builds that
		// URL.
		app_oid = tm.getDeviceId();

		ll_dot = (LinearLayout) header.findViewById(R.id.ll_dot);
		// Dot views are taken in reverse id order and indexed as dt - 1 - page, so with three ads
		// page 0 lights dots[2] and page 2 lights dots[0].
		dot1 = (ImageView) header.findViewById(R.id.dot8);
		dot2 = (ImageView) header.findViewById(R.id.dot7);
		dot3 = (ImageView) header.findViewById(R.id.dot6);
		dot4 = (ImageView) header.findViewById(R.id.dot5);
		dot5 = (ImageView) header.findViewById(R.id.dot4);
		dot6 = (ImageView) header.findViewById(R.id.dot3);
		dot7 = (ImageView) header.findViewById(R.id.dot2);
		dot8 = (ImageView) header.findViewById(R.id.dot1);

		dots = new ImageView[] { dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8 };
		loadAd();

	}

	private void HeadListener() {
		vPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {
				// A touch the click guard counts as too fast after the previous one is dropped, so
				// one tap opens one page.
				if (viewFastClickUtil.isFastDoubleClick()) {
					return;
				} else {
					// Before the ad list arrives a touch does nothing; afterwards currentPage
					// picks the ad whose link and name are passed to WebActivity.
					if (adBeans != null) {
						String url = null;
						String titleContent = null;
						url = adBeans.get(currentPage).getAdLink();
						titleContent = adBeans.get(currentPage).getAdName();

						MobclickAgent.onEvent(TabbarActivity.this, "click_ad",
								"第" + currentPage + "位图:" + titleContent);

						Intent intent = new Intent(TabbarActivity.this,
								WebActivity.class);
						intent.putExtra("flag", 2004);
						intent.putExtra("url", url);
						intent.putExtra("titleContent", titleContent);
						startActivity(intent);
					}

				}

			}

		});
		// Each shortcut logs an analytics event and opens its screen; the nine and capping
		// shortcuts share Category_ShoppersActivity and differ only in the CatFlag extra, 0 or 12.
		cat_nine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(TabbarActivity.this, "click_categroy",
						"九块九");

				Intent nine_intent = new Intent(TabbarActivity.this,
						Category_ShoppersActivity.class);
				nine_intent.putExtra("CatFlag", 0);
				startActivity(nine_intent);
			}
		});
		cat_capping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this,
						"click_maincategroy", "超值购");
				Intent capping_intent = new Intent(TabbarActivity.this,
						Category_ShoppersActivity.class);
				capping_intent.putExtra("CatFlag", 12);
				startActivity(capping_intent);
			}
		});
		cat_worth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this,
						"click_maincategroy", "值得买");
				Intent intent = new Intent(TabbarActivity.this,
						LowpriceActivity.class);
				startActivity(intent);
			}
		});
		cat_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this,
						"click_maincategroy", "全部");
				Intent more_intent = new Intent(TabbarActivity.this,
						CategoryPageActivity.class);
				startActivity(more_intent);
			}
		});
	}

	// 初始化加载
	private void LoadData() {

		// Product URL is the base path plus the category id; the fetch runs off the main thread
		// and reports 1007 on success or 1009 on any exception, which hides the progress view.
		dayUrl = HttpUrl.today_path + catFlag;

		relativeLayoutPB.setVisibility(View.VISIBLE);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					productBeans = dataParsing.getMainProductBean(dayUrl,
							TabbarActivity.this);

					handler.sendMessage(handler
							.obtainMessage(1007));
				} catch (Exception e) {
					handler.sendMessage(handler
							.obtainMessage(1009));
					e.printStackTrace();
				}

			}
		}).start();

	}

	// 刷新加载
	private void LoadDatas() {
		// Same fetch as LoadData, but success is reported as 1008 so the handler treats it as a
		// refresh.
		dayUrl = HttpUrl.today_path + catFlag;

		relativeLayoutPB.setVisibility(View.VISIBLE);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					productBeans = dataParsing.getMainProductBean(dayUrl,
							TabbarActivity.this);

					handler.sendMessage(handler
							.obtainMessage(1008));
				} catch (Exception e) {
					handler.sendMessage(handler
							.obtainMessage(1009));
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * 全局监听器
	 */
	private void Listener() {
		personal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppFlag.getSlidingMenu().toggle();// 左菜单栏的监听器
			}

		});
		iv_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the tip also writes false under tip in the Flag preferences, so the
				// next launch starts without it.
				if (isFlag) {
					iv_message.setBackgroundResource(R.drawable.message_bg_selector);
					isFlag = false;
					SharedPreferences sharedPreferences = getSharedPreferences(
							"Flag", MODE_APPEND);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("tip", isFlag);
					editor.commit();
				}
				MobclickAgent.onEvent(TabbarActivity.this, "click_message");
				Intent intent = new Intent(TabbarActivity.this,
						MessageActivity.class);
				startActivity(intent);
			}

		});
		tv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabbarActivity.this, "click_m_search");
				Intent intent = new Intent(TabbarActivity.this,
						CategoryPageActivity.class);
				startActivity(intent);
			}
		});

		top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps the list back to its first row, the header, with no offset.
				lv.setSelectionFromTop(0, 0);
			}
		});
		lv.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Waits one second off the main thread, then starts LoadDatas and resets the pull
				// header at once; the new products arrive later through message 1008.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) { // 用于后台执行的代码
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					protected void onPostExecute(Void result) { // 处理后台执行的结果

						LoadDatas();
						lv.onRefreshComplete();// 结果返回后调用lv.onRefreshComplete()方法，让HEADER恢复到初始状态
					};

				}.execute(null, null, null);
			}
		});
	}

	/**
	 * 广告闪现
	 */
	private void adBlink() {
		// Message 1004 hides the overlay after four seconds, and 1002 may hide it sooner when no
		// ad is available or the ad's app is already installed.
		adBInit();
		adBListener();
		delayed(4000);
		adBLoad();
	}

	// 广告闪现加载
	private void adBLoad() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DataParsing dataParsing = new DataParsing();
					adBean = dataParsing.getAdBlinkData(TabbarActivity.this,
							getResources().getString(R.string.app_id));

					handler.sendMessage(handler
							.obtainMessage(1002));
				} catch (Exception e) {
					// A failed load still posts 1002 with adBean null, so the handler hides the
					// overlay instead of waiting for the timer.
					adBean = null;
					handler.sendMessage(handler
							.obtainMessage(1002));
				}

			}
		}).start();

	}

	// 广告闪现控件监听器
	private void adBListener() {
		adblink_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap before the ad arrives, or after a failed load, does nothing.
				if (adBean != null) {
					Intent intent = new Intent(TabbarActivity.this,
							WebActivity.class);
					intent.putExtra("flag", 2003);
					intent.putExtra("url", adBean.getAdLink());
					intent.putExtra("titleContent", adBean.getAdName());
					intent.putExtra("adb", adBean.getAdName());
					startActivity(intent);
				}
			}
		});
		closed_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adb_rl.setVisibility(View.GONE);
			}
		});

	}

	// 广告闪现控件初始化
	private void adBInit() {
		adblink_iv = (ImageView) findViewById(R.id.adblink_iv);
		closed_iv = (ImageView) findViewById(R.id.closed_iv);
		adb_rl = (RelativeLayout) findViewById(R.id.adb_rl);
	}

	// 显示开屏广告，并在指定时间后发送隐藏消息
	private void delayed(final int time) {
		// An interrupted sleep posts 1001, which the handler ignores, so the overlay then stays
		// until 1002 or the close button hides it.
		adb_rl.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(time);
					handler.sendMessage(handler
							.obtainMessage(1004));
				} catch (Exception e) {
					handler.sendMessage(handler
							.obtainMessage(1001));
				}
			}
		}).start();

	}

	/**
	 * 左菜单初始化
	 * 
	 * @param savedInstanceState
	 */
	// 设置侧边栏
	private void initSlidingMenu(Bundle savedInstanceState) {

		// When the content layout has no tabbar_left container, the drawer gets its own layout and
		// can be swiped from the edge; otherwise an empty view is set and swiping is off. Either
		// way the fragment then replaces the tabbar_left container.
		tabbarLeftFragment = new TabbarLeftFragment();// 侧边栏fragment

		// 设置左面板显示内容（第一次显示）
		if (findViewById(R.id.tabbar_left) == null) {
			setBehindContentView(R.layout.layout_tabbar_left);
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			View v = new View(this);
			setBehindContentView(v);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		// 用侧边栏fragment替换左面板
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.tabbar_left, tabbarLeftFragment).commit();

		SlidingMenu sm = getSlidingMenu();
		// Shared through AppFlag so the avatar button and the back key can open and close this
		// same menu.
		AppFlag.setSlidingMenu(sm);
		sm.setBehindOffsetRes(AppFlag.getPhoneWidth() / 4);// 菜单栏向右偏移量
		sm.setFadeEnabled(false); // 菜单栏和内容区的渐变是否打开

		sm.setBehindScrollScale(0.25f); // 侧边菜单栏平滑度大
		sm.setFadeDegree(0.25f); // 内容视图透明梯度

		sm.setBackgroundImage(R.drawable.sidebar_bg);

		// 打开菜单时的缩放效果
		sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The drawer grows from 0.75 to full size as it opens while the content shrinks
				// from 1 to 0.75; at half open both are drawn at 0.875.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, -canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}

		});
		sm.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				float scale = (float) (1 - percentOpen * 0.25);
				canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
			}

		});

	}

	private void loadAd() {
		// Ad URL joins the base path, the device id and the category id; success posts 1005,
		// failure posts 1001 and leaves the pager without pages.
		adUrl = HttpUrl.newAdPath + app_oid + "&cid=" + catFlag;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					adBeans = dataParsing.getNewAd(TabbarActivity.this, adUrl);
					handler.sendMessage(handler
							.obtainMessage(1005));
				} catch (Exception e) {
					handler.sendMessage(handler
							.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Built on the main thread, so every background load reports here by message code and all view
	 * changes happen on the UI thread. 1001 marks a failed load and has no case, so it falls to
	 * default and leaves the views unchanged; 1009, a failed product load, hides the progress bar.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1002: // 广告闪现数据加载完成
				if (adBean != null) {
					if (SomeUtil.isInstalledOfApp(TabbarActivity.this,
							adBean.getPackagename())) {// 如果用户已经安装，则隐藏广告闪现，否者加载产品推广广告
						adb_rl.setVisibility(View.GONE);
					} else {
						ImageLoader imageLoader = new ImageLoader(
								TabbarActivity.this);
						imageLoader.DisplayImage(adBean.getAdImage(),
								TabbarActivity.this, adblink_iv, 1000,
								R.drawable.kaiji_img);
					}
				} else {
					adb_rl.setVisibility(View.GONE);
				}
				break;
			case 1004: // 开屏广告显示时间到
				adb_rl.setVisibility(View.GONE);
				break;
			case 1005: // 轮播广告加载完成
				// A null ad list leaves the pager without an adapter and imageViews null, so
				// ScrollTask keeps returning early.
				if (adBeans != null) {
					dt = adBeans.size();
					if (dt > 8) {
						ll_dot.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < dt; i++) {
							dots[i].setVisibility(View.VISIBLE);
						}
						// lastPage is the last selected page and starts at 0, so the dot lit here
						// matches page 0, the pager's first page once setAd attaches the adapter.
						dots[dt - 1 - lastPage]
								.setBackgroundResource(R.drawable.lunbo_01);
					}
					setAd();
				}
				break;
			case 1006: // 切换轮播图片
				// ScrollTask chooses the index on its own thread; the pager itself is changed here
				// because Android views may only be touched on the main thread.
				vPager.setCurrentItem(currentPage);
				break;
			case 1007: // 初始化成功
				// A null list leaves the progress view showing; in the product loads only an
				// exception, reported as 1009, hides it otherwise.
				if (productBeans != null) {
					nineContentListViewAdapter = new NineContentListViewAdapter(
							TabbarActivity.this, productBeans, params);
					lv.setAdapter(nineContentListViewAdapter);
					// 取消ProgressBar
					relativeLayoutPB.setVisibility(View.GONE);
				}
				break;
			case 1008: // 刷新成功
				// LoadDatas assigns a new list, so the refresh gets an adapter of its own.
				if (productBeans != null) {
					// 消息通知数据改变
					lv.setAdapter(nineContentListViewAdapter = new NineContentListViewAdapter(
							TabbarActivity.this, productBeans, params));
					// 取消ProgressBar
					relativeLayoutPB.setVisibility(View.GONE);
				}
				break;
			case 1009: // 商品加载失败
				relativeLayoutPB.setVisibility(View.GONE);
				Toast.makeText(TabbarActivity.this, "加载失败，请下拉刷新",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		};

	};

	/*
	 * 默认继承PagerAdpater类
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * Page count follows adBeans, and setAd builds imageViews from the same list in the same
		 * order, so each position has its view.
		 */
		@Override
		public int getCount() {
			return adBeans.size();
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Returns the view itself as the page key, which is why isViewFromObject can compare by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {// 返回任意对象

			((MyViewPager) container).addView(imageViews.get(position));

			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((MyViewPager) container).removeView((View) object);
		}

	}

	/**
	 * Called from case 1005 once adBeans is non-null; each ImageView loads its ad image with
	 * tab_bg as placeholder before the adapter and page listener are attached.
	 */
	protected void setAd() {

		ImageLoader imageLoader = new ImageLoader(this);
		// 1.将图片装在到数组中
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < adBeans.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageLoader.DisplayImage(adBeans.get(i).getAdImage(), this,
					imageView, 400, R.drawable.tab_bg);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		// 2.设置适配器
		vPager.setAdapter(new MyAdapter());
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				// Same limit as case 1005: with more than eight ads the dots are hidden, so only
				// currentPage is tracked.
				if (dt < 9) {
					// Unlight the previous page's dot before recording the new position in lastPage,
					// then light the new one.
					dots[dt - 1 - lastPage].setBackgroundResource(R.drawable.lunbo_02);
					lastPage = position;
					dots[dt - 1 - position]
							.setBackgroundResource(R.drawable.lunbo_01);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键时的操作
			// Back first closes an open drawer; otherwise it asks for confirmation, and confirming
			// ends the whole process. Returning true keeps the default handling from finishing the
			// activity.
			if (AppFlag.getSlidingMenu().isMenuShowing()) {
				AppFlag.getSlidingMenu().toggle();// 左菜单栏的监听器
			} else {
				new AlertDialog.Builder(this)
						.setTitle("退出 热淘？")
						.setMessage("您确定要退出 热淘？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										android.os.Process
												.killProcess(android.os.Process.myPid());// 杀死当前进程的操作
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Scheduled from onStart on a single-thread executor, so two ticks never run at once.
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (vPager) {
				// Wraps back to the first image; with three images, page 2 becomes page 0. This
				// runs on the executor thread, so the page change is posted as 1006 for the main
				// thread to apply. Until setAd has the images, a tick does nothing, since a throw
				// would cancel every later tick.
				if (imageViews == null) {
					return;
				}
				currentPage = (currentPage + 1) % imageViews.size();
				handler.sendMessage(handler
						.obtainMessage(1006));

			}

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// 1秒后开始，每隔5秒钟切换一张图片
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// A new executor is made on each start because onStop shuts the previous one down, and a
		// shut-down executor takes no new tasks.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		scheduledExecutorService.shutdown();
	}

	/**
	 * True between onResume and onPause; public and static so code outside the activity can check
	 * whether it is in front.
	 */
	public static boolean isForeground = false;

	/**
	 * Action the receiver filters on; the keys below name the intent extras it reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.rp.retao.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private MessageReceiver mMessageReceiver;

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// Pairs with registerMessageReceiver in onCreate, so the receiver stays registered for the
		// activity's whole life, not just while visible.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);

				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				// Extras are added only when not empty, so a bare message yields a single line.
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	/**
	 * Whether the message icon shows the unread tip; loaded from preferences in onCreate, set by
	 * an incoming push, cleared by tapping the icon.
	 */
	private boolean isFlag;

	/**
	 * Only the in-memory flag and the icon change here; the saved tip preference is written only
	 * when the icon is tapped.
	 */
	private void setCostomMsg(String msg) {
		// 前台收到推送消息时显示未读提示，点击消息图标时清除
		isFlag = true;
		iv_message.setBackgroundResource(R.drawable.message_tip_bg_selector);
	}

}
