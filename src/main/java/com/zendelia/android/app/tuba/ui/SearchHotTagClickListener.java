/*
 * Starts a page-1 search for a tapped hot tag and copies the tag into the input box, so the search
 * button repeats it. position indexes hotTags, the array that the hot-tag grid shows.
 */
package com.zendelia.android.app.tuba.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 热门栏目的监听按钮
 */
class SearchHotTagClickListener implements OnItemClickListener {
    
    final SearchActivity activity;

    SearchHotTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /*
     * 监听事件回调，发起搜索请求
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.tagScroll.setVisibility(View.GONE);
        activity.searchInput.setText(SearchActivity.hotTags[position]);
        activity.search(SearchActivity.hotTags[position],1,0);
    }

}
