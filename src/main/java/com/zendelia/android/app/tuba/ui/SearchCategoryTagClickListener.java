/*
 * Starts a page-1 search for a tapped category tag and also places the tag in the input box.
 * position indexes categoryTags, the same array that the category grid's adapter shows.
 */
package com.zendelia.android.app.tuba.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SearchCategoryTagClickListener implements OnItemClickListener {
    
    final SearchActivity activity;
    
    SearchCategoryTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.tagScroll.setVisibility(View.GONE);
        activity.searchInput.setText(SearchActivity.categoryTags[position]);
        activity.search(SearchActivity.categoryTags[position],1,0);
    }

}
