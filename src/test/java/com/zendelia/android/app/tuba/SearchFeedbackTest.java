/*
 * Covers the search screen, by hot tag, by category and by word, and the feedback screen, against
 * the test servers, whose kept state is read through server. Results arrive in pages of ten that
 * grow when the list is dragged to its end, and messages are checked through the toast helpers.
 */
package com.zendelia.android.app.tuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zendelia.android.app.tuba.ui.FeedbackActivity;
import com.zendelia.android.app.tuba.ui.MainActivity;
import com.zendelia.android.app.tuba.ui.SearchActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchFeedbackTest extends AppTestBase {
	@After
	public void serversUp() throws Exception {
		// Brings the servers back after each test, since searchWithoutWordOrResultsSaysSo takes
		// them down.
		serversDown(false);
	}

	@Test
	public void searchByTagAndByWordPageByPage() {
		MainActivity main = launch(MainActivity.class, null);
		click(main.findViewById(R.id.main_iv_search));
		SearchActivity search = next(main, SearchActivity.class);
		GridView hot = (GridView) search.findViewById(R.id.search_gv_hot);
		assertEquals(20, hot.getCount());
		assertEquals(6, ((GridView) search.findViewById(R.id.search_gv_cat)).getCount());
		assertEquals("美女", texts(hot.getChildAt(1)));
		shadowOf(hot).performItemClick(1);
		assertEquals("美女", box(search).getText().toString());
		assertFalse(search.findViewById(R.id.search_sv_tag).isShown());
		ListView list = (ListView) search.findViewById(R.id.search_lv_list);
		// The first page holds 10 rows; dragging to the end loads the next, which for this tag
		// brings 3 more, and a further drag only toasts that the end is reached.
		await(() -> rows(list) == 10);
		dragToEnd(list);
		await(() -> rows(list) == 13);
		dragToEnd(list);
		await(() -> "已经到底了".equals(toast()));
		// 113 has four tags and 27 likes; 114 has two tags
		assertEquals("明星|美女|性感|27", texts(list.getChildAt(10 - list.getFirstVisiblePosition())));
		// Adapter positions 10 and 11 become child indexes by subtracting the first visible
		// position, since the ListView has children only for rows on screen.
		assertEquals("美女|友情|44", texts(list.getChildAt(11 - list.getFirstVisiblePosition())));

		box(search).setText("美");
		click(search.findViewById(R.id.search_iv_search));
		await(() -> rows(list) == 10);
		dragToEnd(list);
		await(() -> rows(list) == 19);
	}

	@Test
	public void searchWithoutWordOrResultsSaysSo() throws Exception {
		SearchActivity search = launch(SearchActivity.class, null);
		View icon = search.findViewById(R.id.search_iv_search);
		box(search).setText("  ");
		assertEquals("请输入搜索内容", toastAfter(icon));
		// A blank word starts no search, so the tag panel stays on screen.
		assertTrue(search.findViewById(R.id.search_sv_tag).isShown());
		box(search).setText("火车");
		assertEquals("没有找到相关图片", toastAfter(icon));
		shadowOf((GridView) search.findViewById(R.id.search_gv_cat)).performItemClick(2);
		assertEquals("搞笑萌图", box(search).getText().toString());
		await(() -> rows((ListView) search.findViewById(R.id.search_lv_list)) == 1);
		// With the servers down a search must fail with the no-results toast and leave the earlier
		// single row in place.
		serversDown(true);
		box(search).setText("美女");
		assertEquals("没有找到相关图片", toastAfter(icon));
		assertEquals(1, rows((ListView) search.findViewById(R.id.search_lv_list)));
	}

	@Test
	public void feedbackIsPostedOnceAndThanked() {
		MainActivity main = launch(MainActivity.class, null);
		click(main.findViewById(R.id.menu_ll_feedback));
		FeedbackActivity feedback = next(main, FeedbackActivity.class);
		EditText content = (EditText) feedback.findViewById(R.id.feedback_et_input);
		View send = feedback.findViewById(R.id.feedback_tv_send);
		// Counted first because the server keeps feedback in memory for its whole life, so posts
		// from earlier tests may already be there.
		int kept = server.feedback().size();
		assertEquals("请输入反馈内容", toastAfter(send));
		content.setText("很好用");
		((EditText) feedback.findViewById(R.id.feedback_et_email)).setText(" a@b.example ");
		click(send);
		await(() -> server.feedback().size() == kept + 1);
		// The server stores fields as received, so an email without the spaces shows that the app
		// trimmed it before posting.
		assertEquals(Map.of("content", "很好用", "email", "a@b.example"), server.feedback().get(kept));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		content.setText("很好用 ");
		// Content that differs from the last sent one only by a trailing space is refused as a
		// repeat.
		assertEquals("请不要重复提交", toastAfter(send));
		content.setText("再来一条");
		((EditText) feedback.findViewById(R.id.feedback_et_email)).setText("");
		click(send);
		await(() -> server.feedback().size() == kept + 2);
		// No email key is kept when the email box is empty.
		assertEquals(Map.of("content", "再来一条"), server.feedback().get(kept + 1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.feedback_dialog_tv_sure));
		assertTrue(feedback.isFinishing());

		feedback = launch(FeedbackActivity.class, null);
		click(feedback.findViewById(R.id.feedback_iv_back));
		assertTrue(feedback.isFinishing());
	}

	private static EditText box(SearchActivity search) {
		return (EditText) search.findViewById(R.id.search_et_input);
	}

	/** Result rows, without the loading footer. */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String toastAfter(View button) {
		// The count is taken before the click, so only a toast shown after it ends the wait.
		int shown = ShadowToast.shownToastCount();
		click(button);
		await(() -> ShadowToast.shownToastCount() > shown);
		return toast();
	}
}
