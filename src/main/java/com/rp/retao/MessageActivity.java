/*
 * Shows stored push messages newest first and lets the user switch the same list between a read
 * view and an edit view. getData and getData_edit each reload the messages through DataHelper,
 * reverse them with getDaoxuData, and bind either MessageListViewAdapter or
 * Message_editListViewAdapter to lv. When the query returns null, no_iv replaces the list. The
 * is_right flag records the active mode and is flipped by the message_right button, and
 * MobclickAgent is notified on every resume and pause.
 */
package com.rp.retao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rp.retao.adapter.MessageListViewAdapter;
import com.rp.retao.adapter.Message_editListViewAdapter;
import com.rp.retao.db.DataHelper;
import com.rp.retao.vo.MessageBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息界面
 * 
 */
public class MessageActivity extends Activity {

	private ImageView back, message_right,no_iv;
	private String msg = null, date = null;
	private DataHelper dataHelper = null;
	private ListView lv = null;
	private LinearLayout.LayoutParams params = null;

	/**
	 * mBeans holds messages in the order DataHelper returns them; mBeans2 is the reversed copy
	 * that the adapters display.
	 */
	private List<MessageBean> mBeans, mBeans2;

	private MessageListViewAdapter mListViewAdapter = null;
	private Message_editListViewAdapter mEditListViewAdapter  = null;

	/**
	 * True while the edit adapter is bound; each message_right click flips it and rebuilds the
	 * list in the other mode.
	 */
	private boolean is_right = false;// 默认不能点击

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		init();
		Listener();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		message_right = (ImageView) findViewById(R.id.message_right);
		no_iv = (ImageView) findViewById(R.id.no_iv);
		lv = (ListView) findViewById(R.id.lv);

		getData();

	}

	private void getData() {

		dataHelper = new DataHelper(this);

		// A null result shows the placeholder image; an empty but non-null list still takes the
		// else branch and shows a list with no rows.
		mBeans = dataHelper.selectMessage();
		if(mBeans==null){
			no_iv.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}else{
			mBeans2=getDaoxuData(mBeans);
			lv.setVisibility(View.VISIBLE);
			no_iv.setVisibility(View.GONE);
			mListViewAdapter=new MessageListViewAdapter(this, mBeans2);
			lv.setAdapter(mListViewAdapter);
		}
	}

	private void getData_edit() {
		dataHelper = new DataHelper(getApplicationContext());
		mBeans = dataHelper.selectMessage();
		if(mBeans==null){
			no_iv.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}else{
			mBeans2=getDaoxuData(mBeans);
			lv.setVisibility(View.VISIBLE);
			no_iv.setVisibility(View.GONE);
			// Unlike the read adapter, the edit adapter is also handed lv and no_iv along with the
			// data.
			mEditListViewAdapter = new Message_editListViewAdapter(this, mBeans2, lv,no_iv);
			lv.setAdapter(mEditListViewAdapter);
		}
	}

	
	/**
	 * Builds new MessageBean copies from date and msg in reverse index order, so stored order [A,
	 * B, C] is shown as [C, B, A]; the input list itself is left untouched.
	 */
	private  List<MessageBean>  getDaoxuData(List<MessageBean>   mBeans){
		List<MessageBean>  listBean = new ArrayList<MessageBean>();
		int n = mBeans.size();
		for(int i=n-1;i>=0;i--){
			MessageBean  mBean = new MessageBean(mBeans.get(i).getDate(), mBeans.get(i).getMsg());
			listBean.add(mBean);
		}
		return listBean;
	}
	
	
	private void Listener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		message_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going from edit to read mode swaps the button background and reloads with the
				// read adapter; the else branch does the reverse.
				if (is_right) {// 可以点击
					message_right.setBackgroundResource(R.drawable.message_delete_bg_selector);
					is_right = false;
					getData();
				} else {
					message_right.setBackgroundResource(R.drawable.message_save_bg_selector);
					is_right = true;
					getData_edit();
				}

			}
		});
	}

	/**
	 * 友盟数据统计的相关方法
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
