/*
 * Pages through the activity's URL list. Each page is a new PictureView that the shared
 * ImageLoader fills from the URL at that position, and a page is removed from the container when
 * the pager destroys it.
 */
package com.zendelia.android.app.tuba.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendelia.android.app.tuba.ui.view.PictureView;

class PicturePagerAdapter extends PagerAdapter {
    
    final PictureActivity activity;

    PicturePagerAdapter(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PictureView view = new PictureView(activity);
        activity.imageLoader.displayImage(activity.urls.get(position), view, activity.displayOptions);
        // The activity receives empty-space taps, and these close the gallery.
        view.setOnClickSpaceListener(activity);
        container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        return view;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
       // instantiateItem returns the view itself as the page key, so an identity comparison is
       // enough.
       return view == object;
    }

}
