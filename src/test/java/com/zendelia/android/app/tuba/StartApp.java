package com.zendelia.android.app.tuba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity splash = launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
		System.out.println("started " + splash.getLocalClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent started = shadowOf(splash).peekNextStartedActivity();
		Activity activity = next(splash, Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class));
		GridView grid = (GridView) activity.findViewById(R.id.content_gv_list);
		await(() -> grid.getChildCount() > 0 && picturesShown(grid));
		View screen = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(screen, texts);
		System.out.println("activity: " + activity.getLocalClassName());
		System.out.println("title: " + ((TextView) activity.findViewById(R.id.main_tv_title)).getText());
		System.out.println("texts: " + texts);
		System.out.println("pictures: " + grid.getCount());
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
			if (image.getDrawable().getIntrinsicWidth() < 150) {
				return false;
			}
		}
		return true;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
