/*
 * Shows the app name and the installed version name, which it reads from the package manager, with
 * a back arrow that closes the screen.
 */
package com.rp.retao;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_version = (TextView) findViewById(R.id.tv_version);

		tv_name.setText(R.string.app_name);
		// The lookup is for this app's own package; if it still throws, the version text keeps
		// whatever the layout set.
		try {
			tv_version.setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
