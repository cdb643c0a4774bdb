/*
 * Requests the next page of the last successful query, with message code 2, when scrolling stops
 * with the list's final row in view.
 */
package com.zendelia.android.app.tuba.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 搜索页面的滚动事件
 */
class SearchScrollListener implements OnScrollListener {
    
    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        activity.lastVisibleIndex  = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = activity.resultAdapter.getCount();
        // The footer sits at position count, after every result, so the test holds when the footer
        // is the last visible row. Example: 10 results, a first row of 4 and 7 rows shown give 4 +
        // 7 - 1 = 10, which equals the count.
        if(scrollState == SCROLL_STATE_IDLE && count == activity.lastVisibleIndex){
            activity.loadingFooter.setVisibility(View.VISIBLE);
            activity.search(activity.lastQuery,activity.page+1, 2);
        }
        
    }

}
