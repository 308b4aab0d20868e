/*
 * Checks the push-message feature end to end under Robolectric. A JPush custom-message broadcast
 * must be stored through DataHelper with a timestamp, set the "tip" flag in the "Flag" preferences
 * and switch the main screen's message icon to its tip background. Opening the message screen
 * clears that tip. The list must open a row's content, and edit mode must delete rows until the
 * empty image shows. Each test builds its activities with setup() and reads the intents they start
 * through nextStarted from AppTestCase.
 */
package com.rp.retao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rp.retao.db.DataHelper;
import com.rp.retao.vo.MessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MessageTest extends AppTestCase {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Resource id that Robolectric's drawable shadow records for the view's background, so tests
	 * compare which selector is set rather than pixels.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void pushedMessageIsStoredAndTipsTheMainScreenUntilOpened() {
		TabbarActivity main = Robolectric.buildActivity(TabbarActivity.class).setup().get();
		View icon = main.findViewById(R.id.iv_message);
		assertEquals(R.drawable.message_bg_selector, background(icon));

		app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "今晚八点秒杀").putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":1}"));
		// Robolectric queues the broadcast on the main looper, so the receiver's database and
		// preference writes are only visible after idle() runs it.
		shadowOf(Looper.getMainLooper()).idle();

		List<MessageBean> stored = new DataHelper(app()).selectMessage();
		assertEquals("今晚八点秒杀", stored.get(0).getMsg());
		// The stored date must have the form "yyyy-MM-dd HH:mm:ss", for example "2026-12-01
		// 10:00:00".
		assertTrue(stored.get(0).getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(app().getSharedPreferences("Flag", 0).getBoolean("tip", false));
		assertEquals(R.drawable.message_tip_bg_selector, background(icon));

		icon.performClick();
		assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The default is true here, so this passes only if "tip" was explicitly written as false,
		// not merely absent.
		assertFalse(app().getSharedPreferences("Flag", 0).getBoolean("tip", true));
		assertEquals(R.drawable.message_bg_selector, background(icon));
	}

	@Test
	public void listIsNewestFirstAndARowOpensItsContent() {
		DataHelper db = new DataHelper(app());
		// Inserted oldest first, so the row opened at position 0 below must be the later "晚" entry
		// for the list to be newest first.
		db.insertMessage("2026-12-01 10:00:00", "早");
		db.insertMessage("2026-12-02 10:00:00", "晚");
		MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertEquals(2, lv.getAdapter().getCount());
		// With a null convertView, getView inflates a fresh row; the click goes to the row view
		// itself, not through the ListView's item-click path.
		lv.getAdapter().getView(0, null, lv).performClick();
		Intent intent = nextStarted();
		assertEquals("2026-12-02 10:00:00", intent.getStringExtra("time"));

		// The content screen is built from the very intent the row started, so the "time" extra
		// and the rest of that intent decide what it shows.
		Message_contentActivity content = Robolectric.buildActivity(Message_contentActivity.class, intent).setup().get();
		assertEquals("晚", ((TextView) content.findViewById(R.id.tv_con)).getText().toString());
		assertEquals("2026-12-02 10:00:00", ((TextView) content.findViewById(R.id.tv_time)).getText().toString());
	}

	@Test
	public void editModeDeletesRowsAndShowsTheEmptyImageAfterTheLast() {
		DataHelper db = new DataHelper(app());
		db.insertMessage("2026-12-01 10:00:00", "早");
		db.insertMessage("2026-12-02 10:00:00", "晚");
		MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
		View right = a.findViewById(R.id.message_right);
		// The first click on the right button enters edit mode, which shows as the save selector.
		right.performClick();
		assertEquals(R.drawable.message_save_bg_selector, background(right));
		ListView lv = (ListView) a.findViewById(R.id.lv);

		// Row 0 is the newest ("晚"), so deleting it must leave "早" as the only stored message.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_delete).performClick();
		assertEquals("早", db.selectMessage().get(0).getMsg());
		assertEquals(1, lv.getAdapter().getCount());
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_delete).performClick();
		// Once the last row is gone, selectMessage returns null rather than an empty list.
		assertNull(db.selectMessage());
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_iv).getVisibility());
		assertEquals(View.GONE, lv.getVisibility());

		// Leaving edit mode restores the delete selector and keeps the empty image showing.
		right.performClick();
		assertEquals(R.drawable.message_delete_bg_selector, background(right));
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_iv).getVisibility());
	}
}
