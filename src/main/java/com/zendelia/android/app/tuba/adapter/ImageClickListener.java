/*
 * Click handler bound to one result row: at click time it puts the adapter's URL list under "urls"
 * and the row index under "position", then starts PictureActivity from the adapter's context.
 */
package com.zendelia.android.app.tuba.adapter;

import android.content.Intent;
import android.view.View;

import com.zendelia.android.app.tuba.ui.PictureActivity;

/**
 * Opens the picture viewer at this row with the URLs of every result.
 */
class ImageClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    final int position;

    ImageClickListener(ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PictureActivity.class);
        intent.putStringArrayListExtra("urls", adapter.getUrls());
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
