package com.rp.retao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestCase {

	@Test
	public void listFillsFromServer() throws Exception {
		final TabbarActivity activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
		final ListView lv = (ListView) activity.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutPB).getVisibility());
		View row = lv.getAdapter().getView(2, null, lv);
		assertEquals("韩版纯棉船袜 5双装", ((TextView) row.findViewById(R.id.tv_title2)).getText().toString());
	}
}
