/*
 * Runs the real launch path, splash then main screen, with native graphics on a fixed 360x640 dp
 * hdpi screen. It waits until the grid's tiles show pictures, prints the activity, title, texts
 * and picture count, and saves the drawn window as a PNG.
 */
package com.zendelia.android.app.tuba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelia.android.app.tuba.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher intent does, against the stand-in servers, and prints what the
 * screen shows; writes target/screenshot.png. Not one of the tests: run it by name (README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		Activity splash = startFromLauncher();
		System.out.println("started " + splash.getLocalClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity activity = next(splash, MainActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.content_gv_list);
		// Waiting for children alone is not enough, because tiles get their pictures later, so
		// picturesShown must also hold.
		await(() -> grid.getChildCount() > 0 && picturesShown(grid));
		View screen = activity.getWindow().getDecorView();
		System.out.println("activity: " + activity.getLocalClassName());
		System.out.println("title: " + ((TextView) activity.findViewById(R.id.main_tv_title)).getText());
		System.out.println("texts: " + texts(screen));
		System.out.println("pictures: " + grid.getCount());
		// At hdpi, 1.5 px per dp, the decor view is about 540x960 px, and ARGB_8888 keeps each
		// pixel's alpha.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static boolean picturesShown(GridView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.gv_con_iv_image);
			// A drawable under 150 px of intrinsic width counts as not yet showing its picture, so
			// the wait goes on until every visible tile passes.
			if (image.getDrawable().getIntrinsicWidth() < 150) {
				return false;
			}
		}
		return true;
	}
}
