/*
 * Checks a cold start from the launcher: the splash screen must finish within three seconds of
 * main-looper time and open the main screen, whose picture grid then fills with ten items, picture
 * 101 first, under the app's home title.
 */
package com.zendelia.android.app.tuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.ui.MainActivity;
import com.zendelia.android.app.tuba.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Shadows;

public class LaunchTest extends AppTestBase {
	@Test
	public void launcherLeadsToChosenPictures() throws Exception {
		Activity splash = startFromLauncher();
		assertTrue(splash instanceof SplashActivity);
		// Only the main looper's clock moves here, and the splash must already be finishing once
		// it has.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		MainActivity activity = next(splash, MainActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.content_gv_list);
		await(() -> grid.getCount() == 10);
		assertEquals(101, ((PicModel) grid.getItemAtPosition(0)).getPicId());
		assertEquals("图吧", ((TextView) activity.findViewById(R.id.main_tv_title)).getText().toString());
	}
}
