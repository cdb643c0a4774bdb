package com.zendelia.android.app.tuba.ui.tabs;

import android.view.View;
import android.widget.AbsListView;

class ContentScrollListener implements AbsListView.OnScrollListener {
	final ContentFragment fragment;
	
	ContentScrollListener(ContentFragment frame) {
		this.fragment = frame;
	}
	
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
	    // For example, first item 20 with 6 visible gives 26, which equals the count when the last
	    // row is visible.
	    fragment.scrollEnd = firstVisibleItem + visibleItemCount;
    }

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Requests the next page only when scrolling stops with the last item visible, and uses
		// what 2 so the handler appends.
		int last = fragment.adapter.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && last == fragment.scrollEnd) {
			fragment.footerView.setVisibility(View.VISIBLE);
			fragment.loadPage(fragment.page + 1, 2);
		}
    }
}
