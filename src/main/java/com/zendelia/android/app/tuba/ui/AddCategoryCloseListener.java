/*
 * Closes the add-category screen when its top-left close button is clicked, by finishing the
 * activity the listener was built with.
 */
package com.zendelia.android.app.tuba.ui;

import android.view.View;

/**
 * 分类左上角关闭按钮的单击事件回调
 */
class AddCategoryCloseListener implements View.OnClickListener {
    
    final AddCategoryActivity activity;

    AddCategoryCloseListener(AddCategoryActivity activity) {
        this.activity = activity;
    }

    /*
     * 关闭Activity
     */
    @Override
    public void onClick(View v) {
       activity.finish();
    }

}
