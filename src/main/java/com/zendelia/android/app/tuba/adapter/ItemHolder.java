package com.zendelia.android.app.tuba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache; loved starts false until a row is bound.
 */
class ItemHolder {
    ImageView image;
    TextView subtitle;
    TextView title;
    TextView detail;
    ImageView badge;
    ImageView icon;
    TextView tagLabel;
    ImageView loveIcon;
    TextView countLabel;
    boolean loved;
    final ContentAdapter owner;

    ItemHolder(ContentAdapter contentAdapter) {
        this.owner = contentAdapter;
        loved = false;
    }
}
