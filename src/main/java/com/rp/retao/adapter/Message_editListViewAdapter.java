/*
 * Edit-mode message list: it takes the base row, shows its delete button, and on tap removes the
 * message by date from both the database and mBeans. When the list becomes empty, it hides the
 * ListView and shows the empty image passed in.
 */
package com.rp.retao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.rp.retao.R;
import com.rp.retao.db.DataHelper;
import com.rp.retao.vo.MessageBean;

import java.util.List;

/**
 * 编辑模式的消息列表：每行多一个删除按钮，删掉最后一条时隐藏列表、显示空图
 */
public class Message_editListViewAdapter extends MessageListViewAdapter {

	private ListView lv;
	private ImageView no_iv;

	public Message_editListViewAdapter(Context context, List<MessageBean> mBeans,
			ListView lv, ImageView no_iv) {
		super(context, mBeans);
		this.lv = lv;
		this.no_iv = no_iv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final MessageBean bean = mBeans.get(position);
		View delete = convertView.findViewById(R.id.iv_delete);
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 数据库按日期删除，同一日期的消息一起删掉，列表也一样
				new DataHelper(context).deleteMessage(bean.getDate());
				// The loop walks backwards so that each removal does not shift entries still to be
				// checked. Every entry with the same date is removed, matching what the database
				// delete does.
				for (int i = mBeans.size() - 1; i >= 0; i--) {
					if (mBeans.get(i).getDate().equals(bean.getDate())) {
						mBeans.remove(i);
					}
				}
				notifyDataSetChanged();
				if (mBeans.isEmpty()) {
					lv.setVisibility(View.GONE);
					no_iv.setVisibility(View.VISIBLE);
				}
			}
		});
		return convertView;
	}
}
