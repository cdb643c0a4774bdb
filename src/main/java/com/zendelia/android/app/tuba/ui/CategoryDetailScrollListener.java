/*
 * Starts loading the next page of a category's pictures, with message code 2, when scrolling stops
 * at the end of the list.
 */
package com.zendelia.android.app.tuba.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class CategoryDetailScrollListener implements OnScrollListener {
    
    final CategoryDetailActivity activity;


    CategoryDetailScrollListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        activity.loadedCount = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = activity.picAdapter.getCount();
        // Example: with 20 adapter items, a first visible row of 14 and 6 rows shown, loadedCount
        // is 20. An idle stop therefore shows the footer and requests page maxPage + 1.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && count == activity.loadedCount) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadPics(activity.maxPage + 1, 2);
        }
        
    }

}
