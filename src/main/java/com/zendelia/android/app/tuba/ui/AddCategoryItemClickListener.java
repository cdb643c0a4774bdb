/*
 * Opens the detail screen for a tapped category row. The row's category id and name are read from
 * the activity's adapter at the tapped position and passed as the extras "cid" and "name".
 */
package com.zendelia.android.app.tuba.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zendelia.android.app.tuba.model.CategoryModel;

/**
 * 栏目ListItem的监听事件
 */
class AddCategoryItemClickListener implements OnItemClickListener {
    
    final AddCategoryActivity activity;

    AddCategoryItemClickListener(AddCategoryActivity activity) {
        this.activity = activity;
    }

    /*
     * 打开分类详情Activity
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, CategoryDetailActivity.class);
        CategoryModel model = (CategoryModel) activity.adapter.getItem(position);
        intent.putExtra("cid", model.getCategoryId());
        intent.putExtra("name", model.getName());
        // The row position doubles as the request code, so the result callback can tell which
        // row's detail screen has returned.
        activity.startActivityForResult(intent, position);
    }

}
