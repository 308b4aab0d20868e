/*
 * Builds a settings screen with a back button, an about entry, a share entry and a cache-clearing
 * entry. onCreate must run init, then setshareData, then Listener: init finds the views the
 * listeners attach to, and setshareData builds mController, which the share listener opens later.
 * The share setup registers a handler and a typed content object for each target, all carrying the
 * same text, title, icon and link. Row heights are scaled from the phone width reported by
 * AppFlag.
 */
package com.rp.retao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.retao.cache.FileCache;
import com.rp.retao.cache.FileDataCache;
import com.rp.retao.util.AppFlag;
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

public class SetActivity extends Activity{
	/**
	 * Layout params for rl1, ll2 and ll3, built in init from the screen width and used only there.
	 */
	private LinearLayout.LayoutParams rL_Params ;
	private LinearLayout.LayoutParams params2;
	private LinearLayout.LayoutParams params3;
	private LinearLayout ll2;
	private LinearLayout ll3;
	private LinearLayout rl1;
	private ImageView back;
	private TextView tv_num;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	/**
	 * Share service filled in by setshareData and opened by the tv_3 listener; it stays null until
	 * setshareData has run.
	 */
	UMSocialService mController = null;
	private String shareString = null;
	private String urlString = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		
		// Listener attaches to views that init looks up, and the share click relies on the
		// controller that setshareData builds, so these three calls must stay in this order.
		init();
		setshareData();
		Listener();
	}
	
	private void setshareData(){
		urlString = "http://a.app.qq.com/o/simple.jsp?pkgname=com.rp.retao";
		// The share text embeds the app_name string from resources, so it follows whatever
		// app_name resolves to for the current configuration.
		shareString = "我在用《" +
				getResources().getString(R.string.app_name) +
				"》软件，感言：天天特价，优惠超值购，活动奖品天天有,分享给身边的你!";
		// WebActivity requests its share service with the same descriptor string.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",null);
		
		/**
		 * 微信分享
		 */
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(SetActivity.this,appId,appSecret);
		wxHandler.addToSocialSDK();
		
		// 微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareString);
		weixinContent.setTitle("《" + getResources().getString(R.string.app_name) + "》");
		weixinContent.setTargetUrl(urlString);
		weixinContent.setShareImage(new UMImage(SetActivity.this, R.drawable.icon_120));
		// Each typed content object carries its own text, title, icon and target URL, and each is
		// passed to setShareMedia separately.
		mController.setShareMedia(weixinContent);
		
		// A second handler built from the same id and secret; setToCircle(true) is the only thing
		// that makes it differ from wxHandler.
		UMWXHandler wxCircleHandler = new UMWXHandler(SetActivity.this,appId,appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		// 支持微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareString);
		circleMedia.setTitle("《" + getResources().getString(R.string.app_name) + "》");
		circleMedia.setShareImage(new UMImage(SetActivity.this, R.drawable.icon_120));
		circleMedia.setTargetUrl(urlString);
		mController.setShareMedia(circleMedia);
		
		/**
		 * 短信分享
		 */
		SmsHandler smsHandler = new SmsHandler();  
		smsHandler.addToSocialSDK();
		
		/**
		 * QQ
		 */
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(SetActivity.this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareString);
		qqShareContent.setTitle("《" + getResources().getString(R.string.app_name) + "》");
		qqShareContent.setShareImage(new UMImage(SetActivity.this, R.drawable.icon_120));
		qqShareContent.setTargetUrl(urlString);
		mController.setShareMedia(qqShareContent);
		
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(SetActivity.this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareString);
		qzone.setTargetUrl(urlString);
		qzone.setTitle("《" + getResources().getString(R.string.app_name) + "》");
		qzone.setShareImage(new UMImage(SetActivity.this, R.drawable.icon_120));
		mController.setShareMedia(qzone);
		
		
		/**
		 * 腾讯微博
		 */
		TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
		tencentWBSsoHandler.addToSocialSDK();
		// A fresh TencentWBSsoHandler becomes the config's SSO handler. It is a separate instance
		// from the one registered just above.
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());//QQ 微博的sso授权
		
		// Lists the six targets shown in the share panel, in this order.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SMS,SHARE_MEDIA.TENCENT); 
		// Sets the default text and icon on the controller itself; SMS and TENCENT get no typed
		// content object above.
		mController.setShareContent(shareString);
		//设置分享图片
		mController.setShareMedia(new UMImage(SetActivity.this, R.drawable.icon_120));
	}
	private void init() {
		
		back = (ImageView)findViewById(R.id.back);
		tv_num = (TextView)findViewById(R.id.tv_number);
		tv_2 = (TextView)findViewById(R.id.tv_2);
		tv_3 = (TextView)findViewById(R.id.tv_3);
		tv_4 = (TextView)findViewById(R.id.tv_4);
		
		rl1 = (LinearLayout)findViewById(R.id.rl1);
		ll2 = (LinearLayout)findViewById(R.id.ll2);
		ll3 = (LinearLayout)findViewById(R.id.ll3);
		
		// Heights follow the screen width with integer division: rl1 and ll3 get width*10/72 and
		// ll2 gets width*20/72. With a 720-pixel width that is 100 and 200 pixels.
		rL_Params = new LinearLayout.LayoutParams
				(AppFlag.getPhoneWidth(),AppFlag.getPhoneWidth()*10/72);
		params2=new LinearLayout.LayoutParams
				(AppFlag.getPhoneWidth(),AppFlag.getPhoneWidth()*20/72);
		params3=new LinearLayout.LayoutParams
				(AppFlag.getPhoneWidth(),AppFlag.getPhoneWidth()*10/72);
		rl1.setLayoutParams(rL_Params);
		ll2.setLayoutParams(params2);
		ll3.setLayoutParams(params3);
		
	}
	private void Listener(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关于我们
				Intent intent = new Intent(SetActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
		tv_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享
				//弹出界面  
				mController.openShare(SetActivity.this, false);
			}
		});
		
		tv_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The file cache and the file-data cache are cleared on the main thread between
				// the two toasts. A large cache holds up this click handler until both clear calls
				// return.
				Toast.makeText(SetActivity.this, "正在清除缓存……", Toast.LENGTH_SHORT).show();
				// 清除file缓存
				FileCache fileCache = new FileCache(SetActivity.this);
				FileDataCache fileDataCache = new FileDataCache(SetActivity.this);
				fileCache.clear();
				fileDataCache.clear();
				Toast.makeText(SetActivity.this, "缓存已清除！", Toast.LENGTH_SHORT).show();
				
				
				
			}
		});
	}

}
