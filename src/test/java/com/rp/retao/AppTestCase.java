package com.rp.retao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rp.retao.server.AppServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the replacement server and waits for the app's background threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startServer() {
		AppServer.start();
	}

	/** Runs the main looper until the condition holds (the app loads on its own threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in 10 s");
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A finger put down at (x, y0), moved in ten steps and lifted at (x, y1). */
	static void drag(View view, float x, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			float y = y0 + (y1 - y0) * i / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y1, 0));
	}
}
