package com.zendelia.android.app.tuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

/** Runs the app under Robolectric against the stand-in servers, pointed at them by the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start();
		// The app's HTTP requests go through this proxy, so every host they name is answered by
		// the local ApiServer.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The app keeps these in statics, which outlive one test's application. */
	@After
	public void resetStatics() throws Exception {
		ImageLoader.getInstance().destroy();
		Field db = DatabaseHelper.class.getDeclaredField("instance");
		db.setAccessible(true);
		db.set(null, null);
		MainActivity.cache.clear();
		// Tests may set this property; clearing it keeps the next test from seeing it.
		System.clearProperty("wechat.supportApi");
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the launcher intent names, as the launcher does. */
	protected static Activity startFromLauncher() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// The entry activity is looked up from the manifest, so the test follows whatever it
		// declares.
		return launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// This fails on another activity type, and throws if nothing was started since the last
		// call.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	/** Runs the main looper until the condition holds, while the app's threads do their work. */
	protected static void await(BooleanSupplier condition) {
		// The loop gives up after 15 seconds. The main looper is idled before each check so
		// results posted from other threads land first.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			SystemClock.sleep(0);
			try {
				// A real sleep lets the app's background threads progress between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in time");
	}

	protected static void click(View view) {
		view.performClick();
		// Work posted by the click runs before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A slow drag upward over the list, as a finger that scrolls to its end and lets go. */
	protected static void dragToEnd(View list) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// There are 40 moves of 100px, one per simulated second, 4000px in all. This is slow
		// enough to scroll without flinging.
		for (int i = 1; i <= 40; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The finger lifts two seconds after the last move at the same point, so no fling follows.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 42000, MotionEvent.ACTION_UP, x, y - 4000, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Points the app at a closed port, as if the servers were down, or back at the stand-in. */
	protected static void serversDown(boolean down) throws java.io.IOException {
		int port = server.port();
		if (down)
			try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
				port = closed.getLocalPort();
			}
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** The texts a person sees in the view, joined by "|". */
	protected static String texts(View view) {
		if (view instanceof android.widget.TextView)
			return view.isShown() ? ((android.widget.TextView) view).getText().toString() : "";
		StringBuilder joined = new StringBuilder();
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			String text = texts(((android.view.ViewGroup) view).getChildAt(i));
			joined.append(joined.length() > 0 && !text.isEmpty() ? "|" : "").append(text);
		}
		return joined.toString();
	}

	/** A finger's tap at (x, y) in the view: it reaches the listener of a clickable view only. */
	protected static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void tap(View view) {
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/** A picture with the id and share url the stand-in server gives it. */
	protected static PicModel picture(int id) {
		PicModel picture = new PicModel();
		picture.setPicId(id);
		picture.setShareUrl("http://img.example/pics/" + id + ".png");
		return picture;
	}
}
