/*
 * Checks the two ways the app shares to WeChat's timeline. When com.tencent.mm's ShareToTimeLineUI
 * activity accepts image SEND intents, the app starts it directly with a cached picture file.
 * Otherwise the share goes through the WeChat SDK, whose requests this build logs under the tag
 * WeChat for sent() to read back. A client level below the supported one gives a too-old toast
 * instead, for the feed, category detail, favourites, search and the sidebar's app share.
 */
package com.zendelia.android.app.tuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.ui.CategoryDetailActivity;
import com.zendelia.android.app.tuba.ui.MainActivity;
import com.zendelia.android.app.tuba.ui.SearchActivity;
import com.zendelia.android.app.tuba.util.ShareUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

public class ShareTest extends AppTestBase {
	/**
	 * One below the level 0x21020001 that this build's WXAPIFactory reports when the property is
	 * unset, so the app treats the client as too old.
	 */
	private static final String OLD_CLIENT = String.valueOf(0x21020000);

	@Before
	public void forgetShareTarget() throws Exception {
		Field target = ShareUtil.class.getDeclaredField("wechatTarget");
		target.setAccessible(true);
		target.set(null, null);
		ShadowLog.clear();
	}

	/** What the WeChat stand-in was asked to send. */
	private static List<String> sent() {
		return ShadowLog.getLogsForTag("WeChat").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** Installs an activity that takes shared images. */
	private static void install(String pkg, String name, String label) throws Exception {
		ActivityInfo info = new ActivityInfo();
		info.packageName = pkg;
		info.name = pkg + name;
		info.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addOrUpdateActivity(info);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		pm.addIntentFilterForActivity(new ComponentName(pkg, info.name), filter);
	}

	/** Waits for the share to reach the WeChat target and returns the file it was given. */
	private static File sharedFile(Activity from) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent share = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), share.getComponent());
		// The stream extra is a file Uri, and its path must name a file that exists.
		File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.exists());
		return file;
	}

	@Test
	public void feedPictureGoesToWeChatTargetElseTimeline() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		GridView grid = (GridView) main.findViewById(R.id.content_gv_list);
		await(() -> grid.getChildCount() > 0);
		View share = grid.getChildAt(0).findViewById(R.id.gv_con_iv_share);
		tap(share);
		await(() -> sent().size() == 1);
		// Scene 1 is WXSceneTimeline; the message carries the image bytes and a thumbnail that
		// decodes as 150x217.
		assertTrue(sent().get(0), sent().get(0).matches("app \\S+ sends img\\d+ to scene 1: image of \\d+ bytes, .*, thumb 150x217"));

		// Neither a WeChat activity other than the timeline one nor another app's activity with a
		// similar label is taken as the target, so this share still goes through the SDK.
		install("com.tencent.mm", ".ui.tools.ShareImgUI", "发送给朋友");
		install("com.example.other", ".Share", "分享到朋友圈");
		tap(share);
		await(() -> sent().size() == 2);
		install("com.tencent.mm", ".ui.tools.ShareToTimeLineUI", "发送到朋友圈");
		tap(share);
		File file = sharedFile(main);
		// The file handed over is picture 101's disk-cache file with .jpg appended, and no further
		// SDK request is made.
		assertEquals(ImageLoader.getInstance().getDiskCache().get(picture(101).getShareUrl()).getPath() + ".jpg", file.getPath());
		assertEquals(2, sent().size());

		System.setProperty("wechat.supportApi", OLD_CLIENT);
		tap(share);
		assertEquals("您的微信版本过低，不支持分享到朋友圈", toast());
	}

	@Test
	public void detailFavouritesAndSearchShareToo() throws Exception {
		install("com.tencent.mm", ".ui.tools.ShareToTimeLineUI", "发送到朋友圈");
		CategoryDetailActivity detail = launch(CategoryDetailActivity.class, new Intent().putExtra("cid", 2).putExtra("name", "明星美女"));
		GridView grid = (GridView) detail.findViewById(R.id.cat_detail_gv_list);
		await(() -> grid.getChildCount() > 0);
		tap(grid.getChildAt(0).findViewById(R.id.gv_col_iv_share));
		sharedFile(detail);

		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.removeActivity(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		forgetShareTarget();
		MainActivity main = launch(MainActivity.class, new Intent());
		// Saving picture 105 to the local database is what puts it in the favourites section.
		DatabaseHelper.getInstance(main).saveItem(picture(105));
		tap(main.findViewById(R.id.menu_ll_love));
		GridView loves = (GridView) main.findViewById(R.id.love_gv_list);
		await(() -> loves.getChildCount() == 1);
		tap(loves.getChildAt(0).findViewById(R.id.gv_col_iv_share));
		await(() -> sent().size() == 1);
		// Picture 105 is 348x221, and 221 × 150 / 348 ≈ 95, so the thumb keeps the picture's ratio
		// at 150 px wide.
		assertTrue(sent().get(0), sent().get(0).endsWith("thumb 150x95"));

		System.setProperty("wechat.supportApi", OLD_CLIENT);
		SearchActivity search = launch(SearchActivity.class, new Intent());
		((TextView) search.findViewById(R.id.search_et_input)).setText("美女");
		tap(search.findViewById(R.id.search_iv_search));
		ListView list = (ListView) search.findViewById(R.id.search_lv_list);
		await(() -> list.getChildCount() > 1);
		tap(list.getChildAt(0).findViewById(R.id.item_fl_share));
		assertEquals("您的微信版本过低，不支持分享到朋友圈", toast());
	}

	@Test
	public void sidebarSharesTheAppToTimeline() {
		MainActivity main = launch(MainActivity.class, new Intent());
		tap(main.findViewById(R.id.menu_iv_shared));
		assertTrue(sent().get(0), sent().get(0).matches("app \\S+ sends webpage\\d+ to scene 1: " + Pattern.quote("webpage http://share.example/, title "
				+ main.getString(R.string.shared_title) + ", description " + main.getString(R.string.shared_desc) + ", thumb 96x96")));
		System.setProperty("wechat.supportApi", OLD_CLIENT);
		tap(main.findViewById(R.id.menu_iv_shared));
		// The old level yields the toast and no second send.
		assertEquals("您的微信版本过低，不支持分享到朋友圈", toast());
		assertEquals(1, sent().size());
	}
}
