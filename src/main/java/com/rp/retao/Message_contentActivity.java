/*
 * Shows one message's time and text, taken from the "time" and "msg" extras of the launching
 * intent, with a back button that closes the screen.
 */
package com.rp.retao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 消息详情界面
 * 
 */

public class Message_contentActivity extends Activity {

	private ImageView back;
	private String Date,msg;
	private TextView tv_time,tv_con;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_content);
		init();
		// init must run before getData, because getData writes into tv_time and tv_con, which init
		// looks up.
		getData();
		Listener();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_con = (TextView) findViewById(R.id.tv_con);
	}
	
	private void getData(){
		Intent intent = getIntent();
		if(intent!=null){
			Bundle bundle=getIntent().getExtras();
			// Missing keys fall back to an empty string, leaving the matching TextView blank.
			Date=bundle.getString("time", "");
			msg=bundle.getString("msg", "");
			tv_time.setText(Date);
			tv_con.setText(msg);
		}
	}

	private void Listener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
