package com.zendelia.android.app.tuba.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one search result row; loved mirrors the love icon.
 */
class PicViewHolder {
    final ItemAdapter adapter;
    ImageView image;
    FrameLayout shareButton;
    ImageView loveIcon;
    TextView countLabel;
    TextView tag1;
    TextView tag2;
    TextView tag3;
    /**
     * Set on each bind and flipped by LoveClickListener, it decides whether the next tap loves or
     * un-loves.
     */
    boolean loved;

    PicViewHolder(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
