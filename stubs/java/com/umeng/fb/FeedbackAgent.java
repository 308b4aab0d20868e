/* Stand-in for the Umeng feedback SDK: feedback goes through the user's mail app. */
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a mail chooser for feedback. */
public class FeedbackAgent {
	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), "意见反馈");
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
