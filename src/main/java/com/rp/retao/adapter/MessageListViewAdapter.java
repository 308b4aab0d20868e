/*
 * Adapter that shows one MessageBean per row with its date and text, reusing recycled row views.
 * Tapping a row opens the detail screen, passing the date as "time" and the text as "msg".
 * Subclasses use the shared context and mBeans fields and build on the row that getView returns.
 */
package com.rp.retao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rp.retao.Message_contentActivity;
import com.rp.retao.R;
import com.rp.retao.vo.MessageBean;

import java.util.List;

/**
 * 消息列表：每行日期和内容，点击打开消息详情
 */
public class MessageListViewAdapter extends BaseAdapter {

	protected Context context;
	protected List<MessageBean> mBeans;

	public MessageListViewAdapter(Context context, List<MessageBean> mBeans) {
		this.context = context;
		this.mBeans = mBeans;
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated with no parent, so its layout params come from the ListView rather
		// than from the root of item_message.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message, null);
		}
		final MessageBean bean = mBeans.get(position);
		((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getDate());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(bean.getMsg());
		// The listener is replaced on every call, so a recycled row always opens the message it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Message_contentActivity.class);
				intent.putExtra("time", bean.getDate());
				intent.putExtra("msg", bean.getMsg());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
