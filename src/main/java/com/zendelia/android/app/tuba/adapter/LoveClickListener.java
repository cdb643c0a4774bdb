/*
 * Each click flips holder.loved and the icon, and keeps the item in at most one of the adapter's
 * added and removed lists. A love followed by an unlove before a sync therefore leaves both lists
 * as they were. Only loving shows a toast. Every click then builds a PictureBarManager over the
 * shared lists and starts a sync at once.
 */
package com.zendelia.android.app.tuba.adapter;

import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.util.PictureBarManager;

/**
 * Toggles a result's loved state, records it in the adapter's pending lists and has
 * PictureBarManager store the change.
 */
class LoveClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    final PicViewHolder holder;
    final PicModel item;

    LoveClickListener(ItemAdapter adapter, PicViewHolder holder, PicModel item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!holder.loved) {
            holder.loveIcon.setImageResource(R.drawable.pic_love_on);
            holder.loved = true;
            // Re-loving an item queued for removal cancels that removal instead of adding it.
            if (adapter.removed.contains(item)) {
                adapter.removed.remove(item);
            } else if (!adapter.added.contains(item)) {
                adapter.added.add(item);
            }
            Toast.makeText(adapter.context, R.string.added, Toast.LENGTH_SHORT).show();
        } else {
            holder.loveIcon.setImageResource(R.drawable.pic_love_off);
            holder.loved = false;
            // Un-loving an item that is still waiting in added just cancels that add.
            if (adapter.added.contains(item)) {
                adapter.added.remove(item);
            } else if (!adapter.removed.contains(item)) {
                adapter.removed.add(item);
            }
        }
        // The application context is passed, so the sync is not tied to the activity that hosts
        // the list.
        new PictureBarManager(adapter.added, adapter.removed, adapter.imageLoader).sync(adapter.context.getApplicationContext());
    }
}
