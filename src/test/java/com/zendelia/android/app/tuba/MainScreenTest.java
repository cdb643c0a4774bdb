/*
 * Drives the main screen through its sidebar, night mode, back key and picture viewer. Each test
 * first launches MainActivity into the field main, which every view helper reads from. Sidebar
 * moves go through pick, which opens the pane with the sidebar icon, taps an entry and expects the
 * pane to close. Motion is stepped by hand in 16 ms looper frames with computeScroll, so the pane
 * and the pager actually move.
 */
package com.zendelia.android.app.tuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelia.android.app.tuba.ui.MainActivity;
import com.zendelia.android.app.tuba.ui.PictureActivity;
import com.zendelia.android.app.tuba.ui.SearchActivity;
import com.zendelia.android.app.tuba.ui.tabs.CategoryFragment;
import com.zendelia.android.app.tuba.ui.tabs.ContentFragment;
import com.zendelia.android.app.tuba.ui.tabs.LoveFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
	private MainActivity main;

	private View view(int id) {
		return main.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private Fragment section() {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_fl_content);
	}

	/** Lets the pane slide as frames pass, then tells whether it is open. */
	private boolean paneOpen() {
		SlidingPaneLayout pane = (SlidingPaneLayout) view(R.id.main_spl_main);
		// 60 frames of 16 ms give the slide about a second of looper time, and computeScroll is
		// called each frame so the pane's scroll advances without a draw pass.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pane.computeScroll();
		}
		return pane.isOpen();
	}

	private void pick(int entry) {
		tap(view(R.id.main_iv_sidebar));
		assertTrue(paneOpen());
		tap(view(entry));
		assertFalse(paneOpen());
	}

	private static int background(Activity activity) {
		TypedValue value = new TypedValue();
		// With resolveRefs true a color reference resolves to its value, so data holds the ARGB
		// color, e.g. 0xff000000 for the night theme's black.
		activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
		return value.data;
	}

	@Test
	public void sidebarEntriesShowTheirSections() {
		main = launch(MainActivity.class, new Intent());
		tap(view(R.id.main_iv_sidebar));
		assertTrue(paneOpen());
		tap(view(R.id.main_iv_sidebar));
		assertFalse(paneOpen());
		pick(R.id.menu_ll_category);
		Fragment categories = section();
		assertTrue(categories instanceof CategoryFragment);
		assertEquals("分类", text(R.id.main_tv_title));
		// The plug icon shows only while categories are the section; the love and picture sections
		// hide it.
		assertEquals(View.VISIBLE, view(R.id.main_iv_plug).getVisibility());
		// Picking the current section again must keep the same fragment instance rather than build
		// a new one.
		pick(R.id.menu_ll_category);
		assertSame(categories, section());
		pick(R.id.menu_ll_love);
		assertTrue(section() instanceof LoveFragment);
		assertEquals("我的收藏", text(R.id.main_tv_title));
		assertEquals(View.GONE, view(R.id.main_iv_plug).getVisibility());
		pick(R.id.menu_ll_picture);
		assertTrue(section() instanceof ContentFragment);
		assertEquals("图吧", text(R.id.main_tv_title));
		assertEquals(View.GONE, view(R.id.main_iv_plug).getVisibility());
	}

	@Test
	public void nightEntrySwitchesThemeForThisAndLaterScreens() {
		main = launch(MainActivity.class, new Intent());
		int day = background(main);
		pick(R.id.menu_ll_category);
		// Tapped with the pane open and without pick, because this entry leaves the pane open and
		// resets the section to the picture grid.
		tap(view(R.id.menu_ll_night));
		assertTrue(paneOpen());
		assertTrue(section() instanceof ContentFragment);
		assertEquals("图吧", text(R.id.main_tv_title));
		assertEquals("日间模式", text(R.id.menu_tv_night));
		assertEquals(R.drawable.pic_day, shadowOf(((ImageView) view(R.id.menu_iv_night)).getDrawable()).getCreatedFromResId());
		assertEquals(0xff000000, background(main));
		// The choice is stored as the int theme, 1 for night and 0 for day; reading the default -1
		// would mean nothing was written.
		assertEquals(1, main.getSharedPreferences("dwoeirncalcmwei1323lskfj", 0).getInt("theme", -1));

		main = launch(MainActivity.class, new Intent());
		assertEquals(0xff000000, background(main));
		assertEquals("日间模式", text(R.id.menu_tv_night));
		tap(view(R.id.main_iv_search));
		assertEquals(0xff000000, background(next(main, SearchActivity.class)));
		tap(view(R.id.menu_ll_night));
		assertEquals(day, background(main));
		assertEquals("夜间模式", text(R.id.menu_tv_night));
		assertEquals(0, main.getSharedPreferences("dwoeirncalcmwei1323lskfj", 0).getInt("theme", -1));
	}

	@Test
	public void secondBackWithinTwoSecondsLeaves() throws Exception {
		main = launch(MainActivity.class, new Intent());
		// A first press only warns; after more than two seconds the next press counts as a first
		// press again and shows a second toast, and only a third press soon after finishes the
		// activity.
		back();
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		Thread.sleep(2100); // the rule counts wall-clock time
		back();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	private void back() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void viewerPagesFromTappedPictureAndClosesOnBlank() {
		main = launch(MainActivity.class, new Intent());
		GridView grid = (GridView) view(R.id.content_gv_list);
		await(() -> grid.getChildCount() > 3);
		// Child 3 is the fourth visible tile, so the viewer must open at item 3 of the 10 loaded
		// pictures.
		tap(grid.getChildAt(3).findViewById(R.id.gv_con_iv_image));
		PictureActivity viewer = next(main, PictureActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pic_vp_pager);
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals(3, pager.getCurrentItem());
		assertEquals(348, shown(pager).getDrawable().getIntrinsicWidth()); // picture 105 is 348x221
		long t = SystemClock.uptimeMillis();
		// Eleven events 10 ms apart drag from x 300 to x 50 at y 200, down first and up last: a
		// 250 px leftward swipe onto the next item.
		for (int i = 0; i <= 10; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 300 - i * 25, 200, 0));
		assertEquals(4, pager.getCurrentItem());
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
		ImageView page = shown(pager);
		assertEquals(422, page.getDrawable().getIntrinsicWidth()); // picture 107 is 422x327
		tap(page);
		assertFalse(viewer.isFinishing());
		// A tap at the middle keeps the viewer open, while one 20 px below the page's top edge
		// closes it.
		tap(page, page.getWidth() / 2f, 20);
		assertTrue(viewer.isFinishing());
	}

	private static ImageView shown(ViewPager pager) {
		// A one-element array because the lambda can't assign a local; the page shown is the child
		// whose left edge equals the pager's scroll x, and the wait lasts until its image has a
		// drawable.
		ImageView[] page = new ImageView[1];
		await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++)
				if (pager.getChildAt(i).getLeft() == pager.getScrollX())
					page[0] = (ImageView) pager.getChildAt(i);
			return page[0] != null && page[0].getDrawable() != null;
		});
		return page[0];
	}
}
