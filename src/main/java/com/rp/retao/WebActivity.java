/*
 * Shows a web page in an embedded MyWebView, with toolbar buttons for back, reload, history
 * forward and back, favourite and share. onCreate runs init, getIntentData, loadWeb and
 * allListener in that order. init finds the views and reads the device id. getIntentData reads the
 * flag, url and title extras; for flag 2001 only, it appends the device id to the url, builds the
 * share service, looks up the favourite state and starts a background lookup of a related search
 * term. That thread writes stringPop and posts to handler, which may hide lookfor; tapping lookfor
 * opens a new WebActivity that searches for stringPop.
 */
package com.rp.retao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.retao.dataload.DataParsing;
import com.rp.retao.db.DataHelper;
import com.rp.retao.myview.MyWebView;
import com.rp.retao.service.DownloadApkService;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.vo.ProductBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class WebActivity extends Activity{
	private ImageView back = null;
	private ImageView refresh = null;
	private ImageView share = null;
	private ImageView collect = null;
	private ImageView goOne = null;
	private ImageView backOne = null;
	private TextView title = null;
	private MyWebView web = null;
	
	private String titleContent = null;
	private String url = null;
	/**
	 * Selects the setup branch in getIntentData. 2001 enables favourite and share for a
	 * ProductBean; 2002 to 2005 hide both buttons; 2003 to 2005 also hide lookfor.
	 */
	private int flag = 0;
	
	UMSocialService mController = null;
	private String shareString = null;
	
	private ProgressBar progressBar1 = null; 
	private RelativeLayout rl_progressBar;
	
	
	/**
	 * productBean, dataHelper and mController are assigned only in the 2001 branch. For 2002 to
	 * 2005, the collect and share buttons that use them are made invisible.
	 */
	private ProductBean productBean = null;
	private DataHelper dataHelper;
	/**
	 * Tracks whether the product is in the favourites table. It is set from dataHelper.select in
	 * getIntentData and flipped by each collect click.
	 */
	private Boolean collectFlag = true;
	
	private String js_value = null;
	private String app_oid;//用来判断用户的唯一
	private TelephonyManager tm ;//获取imei码
	
	/**
	 * Related search term produced on the worker thread by DataParsing.getProductCatData. handler
	 * reads it on the main thread, and lookfor uses it as the query suffix.
	 */
	private String stringPop = null;
	private TextView lookfor;
	
	/**
	 * The handler is created while the activity is constructed, so it runs on the main thread and
	 * may change lookfor after the worker thread posts. 1001 (the lookup threw) and 1302 (the
	 * lookup returned) share one check. That check hides lookfor when the term is null, is the
	 * literal text null, or is the three-part not-found marker.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1001: // 推荐查询失败，stringPop 仍为 null
				case 1302:
					// 未查到相关推荐时隐藏入口
					if (stringPop == null || "null".equals(stringPop) || stringPop.equals("未找到 未找到 未找到")) {
						lookfor.setVisibility(View.GONE);
					}
					break;

				default:
					break;
			}
		};
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉顶部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		// getIntentData writes to views found by init and appends the app_oid read there, and
		// loadWeb needs the url that getIntentData sets, so this order is required.
		init();
		getIntentData();
		loadWeb();
		allListener();
	}

	private void loadWeb() {
		// 分别设置WebSettings来控制网页的内容
		web.getSettings().setJavaScriptEnabled(true);
		web.setDrawingCacheEnabled(true);
		web.canGoBackOrForward(10);
		
		// 加载网页
		web.loadUrl(url);
		web.clearHistory();// 清除历史记录
	}

	private void getIntentData() {
		Intent intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		titleContent = intent.getStringExtra("titleContent");
		
		String str = "搜索";
		// Any title containing the search word hides the related-search entry, as do flags 2003 to
		// 2005. titleContent is dereferenced here, so every caller has to pass the titleContent
		// extra.
		if (titleContent.indexOf(str)>=0 ||
				flag == 2005 ||
				flag == 2004 ||
				flag == 2003) {
				lookfor.setVisibility(View.GONE);
		}
		
		url = intent.getStringExtra("url");
		switch (flag) {
		//淘宝网
		case 2001:
			
			productBean = (ProductBean) intent.getSerializableExtra("bean");
			
			// The category lookup runs off the main thread and reports back through handler: 1302
			// after it returns, 1001 if it throws. stringPop is written on this thread and read
			// later on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						DataParsing data = new DataParsing();
						stringPop = data.getProductCatData(
								WebActivity.this, 
								productBean.getNum_iid());
						handler.sendMessage(handler.obtainMessage(1302));
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(1001));
					}
					
				}
			}).start();
			
			// Replaces the url read above with one carrying the device id as app_oid. This
			// appended url also goes into shareString and into every share target's link.
			url = intent.getStringExtra("url")+"&app_oid="+app_oid;
			title.setText("淘宝网"+" "+titleContent);
			shareString = "刚刚在《"+
					getResources().getString(R.string.app_name)
					+"》看到了很漂亮的宝贝，只要"+productBean.getNow_price()
					+"元哦！分享给大家!"+titleContent+url;
			mController = UMServiceFactory.getUMSocialService("com.umeng.share",null);
			
			/**
			 * 微信分享
			 */
			String appId = "YOUR_WEIXIN_APP_ID";
			String appSecret = "YOUR_WEIXIN_APP_SECRET";
			// 添加微信平台
			UMWXHandler wxHandler = new UMWXHandler(WebActivity.this,appId,appSecret);
			wxHandler.addToSocialSDK();
			
			// 微信好友分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(shareString);
			// Every target in this branch uses the product picture URL as its image and the
			// appended url as its link.
			weixinContent.setTitle("亲，优惠来了！");
			weixinContent.setTargetUrl(url);
			weixinContent.setShareImage(new UMImage(WebActivity.this, productBean.getPic_url()));
			mController.setShareMedia(weixinContent);
			
			UMWXHandler wxCircleHandler = new UMWXHandler(WebActivity.this,appId,appSecret);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			
			// 支持微信朋友圈
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(shareString);
			circleMedia.setTitle("亲，优惠来了！");
			circleMedia.setShareImage(new UMImage(WebActivity.this, productBean.getPic_url()));
			circleMedia.setTargetUrl(url);
			mController.setShareMedia(circleMedia);
			
			/**
			 * 短信分享
			 */
			SmsHandler smsHandler = new SmsHandler();  
			smsHandler.addToSocialSDK();
			
			/**
			 * QQ
			 */
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(WebActivity.this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(shareString);
			qqShareContent.setTitle("亲，优惠来了！");
			qqShareContent.setShareImage(new UMImage(WebActivity.this, productBean.getPic_url()));
			qqShareContent.setTargetUrl(url);
			mController.setShareMedia(qqShareContent);
			
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(WebActivity.this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qZoneSsoHandler.addToSocialSDK();
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(shareString);
			qzone.setTargetUrl(url);
			qzone.setTitle("亲，优惠来了！");
			qzone.setShareImage(new UMImage(WebActivity.this, productBean.getPic_url()));
			mController.setShareMedia(qzone);
			
			/**
			 * 腾讯微博
			 */
			TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
			tencentWBSsoHandler.addToSocialSDK();
			mController.getConfig().setSsoHandler(new TencentWBSsoHandler());//QQ 微博的sso授权
			
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SMS,SHARE_MEDIA.TENCENT); 
			mController.setShareContent(shareString);
			//设置分享图片
			mController.setShareMedia(new UMImage(WebActivity.this, productBean.getPic_url()));
			
			dataHelper = new DataHelper(this);
			// Favourite state is looked up by num_iid. A non-null row shows the filled icon and
			// sets collectFlag to true.
			if(dataHelper.select(productBean.getNum_iid())!=null){
				collect.setImageResource(R.drawable.web_collect_s);
				collectFlag = true;
			}else {
				collect.setImageResource(R.drawable.web_collect);
				collectFlag = false;
			}
			break;
		case 2002:
			title.setText(titleContent);
			collect.setVisibility(View.INVISIBLE);
			share.setVisibility(View.INVISIBLE);
			break;
		case 2003:
		case 2004:
			title.setText(titleContent);
			collect.setVisibility(View.INVISIBLE);
			share.setVisibility(View.INVISIBLE);
			String adb = intent.getStringExtra("adb");
			break;
		case 2005:
			title.setText(titleContent);
			collect.setVisibility(View.INVISIBLE);
			share.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	private void init() {
		lookfor = (TextView) findViewById(R.id.lookfor_web_pop);
		back =(ImageView)findViewById(R.id.back);
		refresh =(ImageView)findViewById(R.id.refresh);
		collect =(ImageView)findViewById(R.id.collect);
		share =(ImageView)findViewById(R.id.share);
		title =(TextView)findViewById(R.id.title);
		web =(MyWebView)findViewById(R.id.webView);
		rl_progressBar = (RelativeLayout)findViewById(R.id.rl_progressBar);
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		
		goOne = (ImageView)findViewById(R.id.goOne);
		backOne =(ImageView)findViewById(R.id.backOne);
		
		shareString = "《"+
				getResources().getString(R.string.app_name)+"》";
		
		Toast.makeText(
				WebActivity.this,
				"您已进入淘宝网，请放心购物！",
				Toast.LENGTH_SHORT).show();
		
		/**
		 * 不同用户传入不同的参数
		 */
		tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null on devices without
		// telephony. Its result becomes the app_oid parameter.
		app_oid = tm.getDeviceId();
		

		/**
		 * 用户使用率的统计
		 */
		MobclickAgent.onEvent(WebActivity.this, "click_products");
		
	}
	
	private void allListener(){
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				rl_progressBar.setVisibility(View.GONE);
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
				// After each page finishes, the progress overlay is hidden and js_value is run in
				// the page as a javascript: URL.
				web.loadUrl("javascript:"+js_value);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				rl_progressBar.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				// Returning true in every case stops the web view from handling the URL itself.
				// http and https links load in this view unless the text contains tel:, tel links
				// are dropped, and any other scheme goes to the system as ACTION_VIEW before this
				// screen closes. If no app accepts that intent, the exception is swallowed and the
				// screen stays open.
				if(uri.getScheme().equals("http")||uri.getScheme().equals("https")){
					// 含tel:的链接不加载，不允许拨号
					if (url.indexOf("tel:")<0) {
						view.loadUrl(url);
					}
				}
				else if (!"tel".equals(uri.getScheme()))
					{//其它拦截的意图，交给系统处理
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					try {
					        WebActivity.this.startActivity(it);
					        WebActivity.this.finish();
					} catch (Exception e) {
					
					}
				}
				return true;
			}

			
		});
		/**
		  * 下载
		  * 
		  */
		web.setDownloadListener(new DownloadListener() {
		   @Override
			  public void onDownloadStart(String url, String userAgent,
			    String contentDisposition, String mimetype,
			    long contentLength) {
			 
			// Any download the page starts is handed to DownloadApkService by url only, and this
			// screen closes. The size, MIME type and user agent are not passed on.
			Toast.makeText(WebActivity.this, "后台下载开始……", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(WebActivity.this,DownloadApkService.class);
			intent.putExtra("url", url);
			startService(intent);
			WebActivity.this.finish();
		  }
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				web.reload();
			}
		});
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// collectFlag decides the action. True deletes the row for num_iid; false inserts
				// the product's title, picture, prices and discount. The icon and flag are
				// switched after the database call.
				if (collectFlag) {
					dataHelper.delete(productBean.getNum_iid());
					collectFlag = false;
					collect.setImageResource(R.drawable.web_collect);
					Toast.makeText(
							WebActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				}else {
					dataHelper.insert(productBean.getNum_iid(),
							productBean.getTitle(),
							productBean.getPic_url(),
							productBean.getNow_price(),
							productBean.getOrigin_price(),
							productBean.getDiscount());
					collectFlag = true;
					collect.setImageResource(R.drawable.web_collect_s);
					Toast.makeText(
							WebActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.openShare(WebActivity.this, false);
			}
		});
		
		goOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// History moves only when the web view reports a page in that direction; otherwise
				// a toast says it cannot.
				if (web.canGoForward()) {
					web.goForward();
				}else {
					Toast.makeText(WebActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		backOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (web.canGoBack()) {
					web.goBack();
				}else {
					Toast.makeText(WebActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		lookfor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a new instance of this activity with flag 2002 and the search-path URL
				// plus stringPop. Its title then contains the search word, so the new screen hides
				// its own lookfor entry.
				Intent intent = new Intent(WebActivity.this,WebActivity.class);
				intent.putExtra("flag", 2002);
				intent.putExtra("url", HttpUrl.shopping_search_path+stringPop);
				intent.putExtra("titleContent", "搜索："+stringPop);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	  * app统计打开页面
	  */
	@Override
	protected void onResume() {
	 super.onResume();
	 // Pairs with the onPause call below so the analytics library can time how long this page
	 // stays visible.
	 MobclickAgent.onResume(WebActivity.this);
	}

	/**
	  * app统计关闭页面
	  */
	@Override
	protected void onPause() {
	 super.onPause();
	 MobclickAgent.onPause(WebActivity.this);
	}

}
