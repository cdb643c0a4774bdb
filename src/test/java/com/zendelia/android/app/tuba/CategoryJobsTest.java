/*
 * Drives the main, category detail and add-category screens under Robolectric against the server,
 * checking both what is shown and what is stored. It covers paging of the chosen-pictures feed,
 * the first five categories and the order kept in the "added" preference, and adding or removing a
 * category. It also covers sending category changes when the main screen pauses, and reloading
 * after a failed request. Changes are checked in the preference string, where each id follows a
 * "-", and in MainActivity.cache, which maps a category id to its pending +1 or -1.
 */
package com.zendelia.android.app.tuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.model.CategoryModel;
import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.ui.AddCategoryActivity;
import com.zendelia.android.app.tuba.ui.CategoryDetailActivity;
import com.zendelia.android.app.tuba.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Chosen pictures, categories, category detail, adding categories and their sync to the server. */
public class CategoryJobsTest extends AppTestBase {
	/**
	 * Points the proxy back at the server after every test, so a test that ends while pointed at
	 * the closed port does not break the next.
	 */
	@After
	public void serversUp() throws Exception {
		serversDown(false);
	}

	@Test
	public void chosenPicturesPageByPage() {
		PicModel collected = new PicModel();
		collected.setPicId(102);
		// Stored before launch, so the tile for picture 102, the second tile, reads as collected.
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).saveItem(collected);
		MainActivity main = launch(MainActivity.class, null);
		GridView grid = (GridView) main.findViewById(R.id.content_gv_list);
		await(() -> grid.getCount() == 10);
		assertEquals("最热点|共 3张图片|更多 »|收藏|分享", texts(grid.getChildAt(0)));
		assertEquals("最热点|共 3张图片|更多 »|已收藏|分享", texts(grid.getChildAt(1)));
		click(grid.getChildAt(2).findViewById(R.id.gv_con_tv_more));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(2, detail.getIntExtra("cid", 0));
		assertEquals("明星美女", detail.getStringExtra("name"));
		// The first page holds 10 tiles, and dragging to the end loads 4 more; a second drag finds
		// no more and shows the end toast.
		dragToEnd(grid);
		await(() -> grid.getCount() == 14);
		dragToEnd(grid);
		await(() -> "已经到底了".equals(toast()));
		// Index 13 is the last of the 14 tiles, so the grid has scrolled to its end; the last tile
		// shows only its name and the two buttons.
		assertEquals(13, grid.getLastVisiblePosition());
		assertEquals("未分类|收藏|分享", texts(grid.getChildAt(grid.getChildCount() - 1)));
	}

	@Test
	public void categoriesSelectFiveFirstThenKeepTheStoredOrder() {
		MainActivity main = launch(MainActivity.class, null);
		GridView grid = categories(main);
		assertEquals("分类", text(main, R.id.main_tv_title));
		assertTrue(main.findViewById(R.id.main_iv_plug).isShown());
		// With no stored preference the app picks five categories and writes them as "-1-2-4-3-6",
		// which is also the shown order.
		assertEquals("[最热点, 明星美女, 搞笑萌图, 人物风景, 表情吧]", names(grid));
		assertEquals("-1-2-4-3-6", prefs().getString("added", null));
		// Row 3 holds the fourth id in that string, which is 3, so the detail intent carries cid
		// 3.
		shadowOf(grid).performItemClick(3);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("cid", 0));
		assertEquals("人物风景", detail.getStringExtra("name"));

		// A stored string decides both the set and the order: ids 7, 3, 1, 2 and 5 come back in
		// that order.
		prefs().edit().putString("added", "-7-3-1-2-5").commit();
		assertEquals("[美食天地, 人物风景, 最热点, 明星美女, 真情感言]", names(categories(launch(MainActivity.class, null))));
	}

	@Test
	public void categoryDetailPagesAndAddsOrRemovesTheCategory() {
		CategoryDetailActivity detail = detail(2, "明星美女");
		assertEquals("明星美女", text(detail, R.id.cat_detail_tv_title));
		GridView grid = (GridView) detail.findViewById(R.id.cat_detail_gv_list);
		await(() -> grid.getCount() == 10);
		dragToEnd(grid);
		await(() -> grid.getCount() == 12);
		dragToEnd(grid);
		await(() -> "已经到底了".equals(toast()));

		assertEquals("添加", text(detail, R.id.cat_detail_tv_add));
		click(detail.findViewById(R.id.cat_detail_tv_add));
		assertEquals("已添加该分类", toast());
		assertEquals("取消添加", text(detail, R.id.cat_detail_tv_add));
		// Adding writes "-2" and a pending +1; removing before any sync cancels it, leaving an
		// empty string and an empty cache rather than a 0 entry.
		assertEquals("-2", prefs().getString("added", null));
		assertEquals(Map.of(2, 1), MainActivity.cache);
		click(detail.findViewById(R.id.cat_detail_tv_add));
		assertEquals("已取消该分类", toast());
		assertEquals("", prefs().getString("added", null));
		assertEquals(Map.of(), MainActivity.cache);
		click(detail.findViewById(R.id.cat_detail_iv_back));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void addButtonTreatsIdsWhole() {
		// Both 12 and 21 contain the digit 2, so this checks that only the whole "-2" segment
		// counts as category 2.
		prefs().edit().putString("added", "-12-2-21").commit();
		CategoryDetailActivity detail = detail(2, "明星美女");
		assertEquals("取消添加", text(detail, R.id.cat_detail_tv_add));
		click(detail.findViewById(R.id.cat_detail_tv_add));
		assertEquals("-12-21", prefs().getString("added", null));
		assertEquals(Map.of(2, -1), MainActivity.cache);
		detail = detail(2, "明星美女");
		assertEquals("添加", text(detail, R.id.cat_detail_tv_add));
		click(detail.findViewById(R.id.cat_detail_tv_add));
		// Re-adding appends the id at the end, and the pending -1 and +1 cancel out.
		assertEquals("-12-21-2", prefs().getString("added", null));
		assertEquals(Map.of(), MainActivity.cache);
		assertFalse(detail(1, "最热点").findViewById(R.id.cat_detail_tv_add).isShown());
	}

	@Test
	public void addCategoryListsTheOthersAndDropsTheAddedRow() {
		MainActivity main = launch(MainActivity.class, null);
		categories(main);
		click(main.findViewById(R.id.main_iv_plug));
		AddCategoryActivity add = next(main, AddCategoryActivity.class);
		ListView list = (ListView) add.findViewById(R.id.cat_add_lv_list);
		// Only the categories not already chosen are listed.
		assertEquals("[真情感言, 美食天地, 未分类]", names(list));
		shadowOf(list).performItemClick(1);
		ShadowActivity.IntentForResult opened = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(1, opened.requestCode);
		CategoryDetailActivity detail = launch(CategoryDetailActivity.class, opened.intent);
		assertEquals("美食天地", text(detail, R.id.cat_detail_tv_title));
		click(detail.findViewById(R.id.cat_detail_tv_add));
		click(detail.findViewById(R.id.cat_detail_iv_back));
		// The detail's result is handed back by hand, as the system would do it; after an add, the
		// add screen drops that row.
		shadowOf(add).receiveResult(opened.intent, shadowOf(detail).getResultCode(), null);
		assertEquals("[真情感言, 未分类]", names(list));
		click(add.findViewById(R.id.cat_add_iv_back));
		assertTrue(add.isFinishing());
	}

	@Test
	public void categoryChangesReachTheServerWhenMainPauses() {
		// These are the server counts before the test; the first pause should send +1 for each
		// initially chosen category, which is checked here for 1 and 6.
		int[] favo = { server.favo(1), server.favo(2), server.favo(6), server.favo(7) };
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		categories(main.get());
		main.pause();
		await(MainActivity.cache::isEmpty);
		assertEquals(favo[0] + 1, server.favo(1));
		assertEquals(favo[2] + 1, server.favo(6));
		main.resume();
		click(detail(2, "明星美女").findViewById(R.id.cat_detail_tv_add));
		click(detail(7, "美食天地").findViewById(R.id.cat_detail_tv_add));
		assertEquals(Map.of(2, -1, 7, 1), MainActivity.cache);
		main.pause();
		await(MainActivity.cache::isEmpty);
		// Category 2 got +1 at the first pause and -1 now, so its count is back to the starting
		// value.
		assertEquals(favo[1], server.favo(2));
		assertEquals(favo[3] + 1, server.favo(7));
	}

	@Test
	public void failedLoadsOfferReloadAndATapLoadsAgain() throws Exception {
		// Each screen starts with the servers down; reloads points the proxy back before tapping,
		// so the next screen needs it down again.
		serversDown(true);
		MainActivity main = launch(MainActivity.class, null);
		reloads(main, R.id.content_ll_loading, R.id.content_tv_load_info, R.id.content_gv_list, 10);
		serversDown(true);
		click(main.findViewById(R.id.menu_ll_category));
		reloads(main, R.id.category_ll_loading, R.id.category_tv_load_info, R.id.category_gv_list, 5);
		serversDown(true);
		reloads(detail(2, "明星美女"), R.id.cat_detail_ll_loading, R.id.cat_detail_tv_load_info, R.id.cat_detail_gv_list, 10);
	}

	private static void reloads(Activity screen, int loading, int info, int list, int count) throws Exception {
		// A failure shows the retry text. A tap on the loading area shows the loading text at
		// once, then the list fills and the loading area hides.
		await(() -> "加载失败，点击重新加载".equals(text(screen, info)));
		serversDown(false);
		click(screen.findViewById(loading));
		assertEquals("正在加载…", text(screen, info));
		await(() -> ((AdapterView<?>) screen.findViewById(list)).getCount() == count);
		assertFalse(screen.findViewById(loading).isShown());
	}

	private static GridView categories(MainActivity main) {
		click(main.findViewById(R.id.menu_ll_category));
		GridView grid = (GridView) main.findViewById(R.id.category_gv_list);
		await(() -> grid.getCount() == 5);
		return grid;
	}

	private static CategoryDetailActivity detail(int id, String name) {
		return launch(CategoryDetailActivity.class, new Intent().putExtra("cid", id).putExtra("name", name));
	}

	private static String names(AdapterView<?> view) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			names.add(((CategoryModel) view.getAdapter().getItem(i)).getName());
		return names.toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		// The app's private preference file, which holds the "added" string.
		return RuntimeEnvironment.getApplication().getSharedPreferences("dwoeirncalcmwei1323lskfj", 0);
	}
}
