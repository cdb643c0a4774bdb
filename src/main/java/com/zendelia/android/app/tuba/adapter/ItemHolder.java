/*
 * Holds one row's views for a ContentAdapter list, plus a loved flag that starts false and the
 * owning adapter fixed at construction.
 */
package com.zendelia.android.app.tuba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    ImageView channelIcon;
    TextView countLabel;
    TextView title;
    TextView moreLabel;
    ImageView image;
    ImageView shareButton;
    TextView shareLabel;
    ImageView loveIcon;
    TextView loveLabel;
    boolean loved;
    final ContentAdapter owner;

    ItemHolder(ContentAdapter contentAdapter) {
        this.owner = contentAdapter;
        loved = false;
    }
}
