/*
 * Applies category picture-list results to the detail activity on the UI thread, switching on the
 * message code: 0 fills the list from a first load, 1 offers a reload, 2 appends a further page,
 * and 4 rebinds the current list. The activity is held weakly, and messages are dropped once it
 * has been collected. Each response is read from the activity's httpTask rather than from the
 * message itself.
 */
package com.zendelia.android.app.tuba.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicListResponse;

import java.lang.ref.WeakReference;
import java.util.Arrays;

class CategoryDetailHandler extends Handler {
    private WeakReference activityRef;
    public CategoryDetailHandler(CategoryDetailActivity activity){
        activityRef = new WeakReference(activity);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        CategoryDetailActivity activity = (CategoryDetailActivity) activityRef.get();
        if (activity == null) return;
        switch (msg.what) {
        case 0:
            PicListResponse response = (PicListResponse) activity.httpTask.getResult();
            if (response != null) {
                if (response.getItems() != null && response.getItems().length >0){
                    // A first load replaces the whole list. The loading layout stays visible if
                    // the response is null or holds no items.
                    activity.pics.clear();
                    activity.pics.addAll(Arrays.asList(response.getItems()));
                    activity.picAdapter.setItems(activity.pics);
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            }
            break;
        case 1:
            activity.loadingLayout.setClickable(true);
            activity.loadInfoView.setText(R.string.reload);
            break;
        case 2:
            response = (PicListResponse)activity.httpTask.getResult();
            if(response != null){
                if(response.getItems()!= null && response.getItems().length>0){
                    activity.pics.addAll(Arrays.asList(response.getItems()));
                    activity.picAdapter.setItems(activity.pics);
                    // maxPage rises only for a non-empty page. After an empty page, the scroll
                    // listener's next request is again for maxPage + 1, the same page.
                    activity.maxPage++;
                }else{
                    Toast.makeText(activity, R.string.load_end, Toast.LENGTH_SHORT).show();
                }
                
            }
            activity.footerView.setVisibility(View.GONE);
            activity.requestedPage = 0;
            break;        
        case 4:
            activity.picAdapter.setItems(activity.pics);
            activity.loadingLayout.setVisibility(View.GONE);
            break;
        }
    }

}
