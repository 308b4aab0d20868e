/*
 * Handles only JPush custom-message broadcasts and ignores every other action. Each message is
 * stored with the current time, then the "tip" flag is set in the "Flag" preferences. If
 * TabbarActivity.isForeground is set, the text, plus any non-empty extras, is rebroadcast with
 * TabbarActivity's action and keys.
 */
package com.rp.retao.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.rp.retao.TabbarActivity;
import com.rp.retao.db.DataHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 接收极光推送的自定义消息：存进消息表，设置未读提示，主界面在前台时转给它
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		Bundle bundle = intent.getExtras();
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

		// This second-resolution timestamp is also the key that deleteMessage uses, so two
		// messages received in the same second are deleted together.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(new Date());
		new DataHelper(context).insertMessage(date, message);

		// 未读提示，TabbarActivity 启动时读取，点开消息后清除
		context.getSharedPreferences("Flag", Context.MODE_PRIVATE).edit()
				.putBoolean("tip", true).commit();

		if (TabbarActivity.isForeground) {
			Intent msgIntent = new Intent(TabbarActivity.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(TabbarActivity.KEY_MESSAGE, message);
			if (!ExampleUtil.isEmpty(extras)) {
				msgIntent.putExtra(TabbarActivity.KEY_EXTRAS, extras);
			}
			context.sendBroadcast(msgIntent);
		}
	}
}
