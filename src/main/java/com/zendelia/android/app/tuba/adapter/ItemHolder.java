package com.zendelia.android.app.tuba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache; loved starts false until a row is bound.
 */
class ItemHolder {
    ImageView image;
    TextView firstLabel;
    TextView secondLabel;
    TextView thirdLabel;
    ImageView firstIcon;
    ImageView secondIcon;
    TextView fourthLabel;
    ImageView thirdIcon;
    TextView fifthLabel;
    boolean loved;
    final ContentAdapter owner;

    ItemHolder(ContentAdapter contentAdapter) {
        this.owner = contentAdapter;
        loved = false;
    }
}
