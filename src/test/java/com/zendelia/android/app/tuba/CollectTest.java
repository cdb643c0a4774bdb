/*
 * Checks collecting pictures on each screen that offers it: when the change reaches the database
 * and the saved image file, and how tiles read afterwards. The chosen feed and category detail
 * store their toggles only when the screen is left or paused, while search results are stored at
 * once. The favourites screen lists stored pictures newest first and removes one at a tap. Each
 * sync writes the image into PictureBar on external storage, named by Md5Util.md5 of its share
 * URL, or deletes it.
 */
package com.zendelia.android.app.tuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.ui.CategoryDetailActivity;
import com.zendelia.android.app.tuba.ui.MainActivity;
import com.zendelia.android.app.tuba.ui.PictureActivity;
import com.zendelia.android.app.tuba.ui.SearchActivity;
import com.zendelia.android.app.tuba.util.Md5Util;
import com.zendelia.android.app.tuba.util.PictureBarManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CollectTest extends AppTestBase {
	private static File saved(int id) {
		return new File(Environment.getExternalStorageDirectory(), "PictureBar/" + Md5Util.md5(picture(id).getShareUrl()) + ".jpg");
	}

	/** Waits for the favourites sync to leave the picture's saved image there or gone. */
	private static void synced(int id, boolean kept) {
		// The file check alone is not enough; the sync must also have stopped before stored()
		// reads the database.
		await(() -> saved(id).exists() == kept && !PictureBarManager.isRunning());
	}

	/** Ids of the stored pictures, newest first, and the like count each was stored with. */
	private static List<String> stored() {
		List<String> ids = new ArrayList<>();
		for (Object o : DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).loadAll())
			ids.add(((PicModel) o).getPicId() + ":" + ((PicModel) o).getLikeCount());
		return ids;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void feedCollectIsStoredOnLeavingAndShownAfter() {
		MainActivity main = launch(MainActivity.class, new Intent());
		GridView grid = (GridView) main.findViewById(R.id.content_gv_list);
		await(() -> grid.getChildCount() > 1);
		// Picture 101 is the first tile of the feed.
		View love = grid.getChildAt(0).findViewById(R.id.gv_con_iv_love);
		tap(love);
		assertEquals("已收藏", toast());
		assertEquals("已收藏", text(grid.getChildAt(0), R.id.gv_con_tv_love));
		// A second tap adds no toast, and nothing is in the database until the screen is left.
		tap(love);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(List.of(), stored());
		// Leaves for the categories, which read no database while the test does.
		tap(main.findViewById(R.id.menu_ll_category));
		synced(101, true);
		assertEquals(List.of("101:4"), stored()); // 3 likes and this one
		// The folder is handed to the media scanner; since Android 4.4 an app may not send MEDIA_MOUNTED.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		// The scan intent names the folder of the saved file, not the file itself.
		assertEquals(saved(101).getParent(), new File(scan.getData().getPath()).getPath());
		tap(main.findViewById(R.id.menu_ll_picture));
		GridView again = (GridView) main.findViewById(R.id.content_gv_list);
		await(() -> again.getChildCount() > 1);
		// After returning to the feed, tile 0 reads as collected from the database and tile 1 does
		// not.
		assertEquals("已收藏", text(again.getChildAt(0), R.id.gv_con_tv_love));
		assertEquals("收藏", text(again.getChildAt(1), R.id.gv_con_tv_love));
	}

	@Test
	public void categoryDetailCollectsAndUncollects() {
		Intent intent = new Intent().putExtra("cid", 2).putExtra("name", "明星美女");
		ActivityController<CategoryDetailActivity> detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup();
		GridView grid = (GridView) detail.get().findViewById(R.id.cat_detail_gv_list);
		await(() -> grid.getChildCount() > 1);
		tap(grid.getChildAt(0).findViewById(R.id.gv_col_iv_love));
		assertEquals("已收藏", toast());
		assertEquals("已收藏", text(grid.getChildAt(0), R.id.gv_col_tv_love));
		// Tile 1 is collected and then un-collected before the pause, so only tile 0, picture 104,
		// is stored.
		tap(grid.getChildAt(1).findViewById(R.id.gv_col_iv_love));
		tap(grid.getChildAt(1).findViewById(R.id.gv_col_iv_love));
		assertEquals("收藏", text(grid.getChildAt(1), R.id.gv_col_tv_love));
		detail.pause();
		synced(104, true);
		assertEquals(List.of("104:55"), stored());

		// A fresh screen reads the collected state from the database; un-collecting and pausing
		// then removes both the row and the saved file.
		detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup();
		GridView shown = (GridView) detail.get().findViewById(R.id.cat_detail_gv_list);
		await(() -> shown.getChildCount() > 1);
		assertEquals("已收藏", text(shown.getChildAt(0), R.id.gv_col_tv_love));
		tap(shown.getChildAt(0).findViewById(R.id.gv_col_iv_love));
		assertEquals("收藏", text(shown.getChildAt(0), R.id.gv_col_tv_love));
		detail.pause();
		synced(104, false);
		assertEquals(List.of(), stored());
	}

	@Test
	public void searchResultCollectsAndUncollectsAtOnce() {
		SearchActivity search = launch(SearchActivity.class, new Intent());
		((TextView) search.findViewById(R.id.search_et_input)).setText("美女");
		tap(search.findViewById(R.id.search_iv_search));
		ListView list = (ListView) search.findViewById(R.id.search_lv_list);
		await(() -> list.getChildCount() > 1);
		// The id is read from the adapter, because which picture comes first depends on the
		// server's answer.
		int id = ((PicModel) list.getItemAtPosition(list.getFirstVisiblePosition())).getPicId();
		ImageView love = (ImageView) list.getChildAt(0).findViewById(R.id.item_iv_love);
		tap(love);
		assertEquals("已收藏", toast());
		assertEquals(R.drawable.pic_love_on, shadowOf(love.getDrawable()).getCreatedFromResId());
		// No pause is needed here, because the click itself starts the sync.
		synced(id, true);
		assertEquals(1, stored().size());
		tap(love);
		assertEquals(R.drawable.pic_love_off, shadowOf(love.getDrawable()).getCreatedFromResId());
		synced(id, false);
		assertEquals(List.of(), stored());
	}

	@Test
	public void favouritesShowNewestFirstOpenViewerAndRemove() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		DatabaseHelper.getInstance(main).saveItem(picture(101));
		DatabaseHelper.getInstance(main).saveItem(picture(105));
		// An empty file is created at the saved path of picture 105, so its deletion by the
		// removal can be seen.
		saved(105).getParentFile().mkdirs();
		saved(105).createNewFile();
		tap(main.findViewById(R.id.menu_ll_love));
		GridView grid = (GridView) main.findViewById(R.id.love_gv_list);
		await(() -> grid.getChildCount() == 2);
		// Picture 105 was saved last, so it is tile 0. Tile 1 is 101, and the viewer opens at
		// position 1 of [105, 101].
		tap(grid.getChildAt(1).findViewById(R.id.gv_col_iv_image));
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(PictureActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(List.of(picture(105).getShareUrl(), picture(101).getShareUrl()), viewer.getStringArrayListExtra("urls"));
		assertEquals(1, viewer.getIntExtra("position", -1));
		// Un-collecting on this screen removes the tile, the row and the file at once; 101 stays
		// with like count 0, since picture() sets none.
		tap(grid.getChildAt(0).findViewById(R.id.gv_col_iv_love));
		assertEquals(1, grid.getCount());
		assertEquals(101, ((PicModel) grid.getItemAtPosition(0)).getPicId());
		assertEquals(List.of("101:0"), stored());
		assertFalse(saved(105).exists());
	}
}
