/*
 * Opens CategoryDetailActivity for the tapped grid cell with the category ID as "cid" and its name
 * as "name"; the item is taken from the fragment's adapter by position, which holds the selected
 * subset rather than the full list.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendelia.android.app.tuba.model.CategoryModel;
import com.zendelia.android.app.tuba.ui.CategoryDetailActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryFragment fragment;
	
	CategoryItemClickListener(CategoryFragment frame) {
		this.fragment = frame;
	}
	
	@Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
	    Intent i = new Intent(fragment.getActivity(), CategoryDetailActivity.class);
	    CategoryModel cat = (CategoryModel) fragment.adapter.getItem(position);
	    i.putExtra("cid", cat.getCategoryId());
	    i.putExtra("name", cat.getName());
	    fragment.startActivity(i);
    }
}
