/*
 * Opens CategoryDetailActivity for the channel of a tapped picture, passing the channel id and
 * name as the "cid" and "name" extras.
 */
package com.zendelia.android.app.tuba.adapter;

import android.content.Intent;
import android.view.View;

import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.ui.CategoryDetailActivity;

class CategoryDetailClickListener implements View.OnClickListener {
	final ContentAdapter adapter;
	final PicModel item;
	CategoryDetailClickListener(ContentAdapter adapter,PicModel item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The intent is built from, and launched with, the adapter's stored context.
		Intent intent = new Intent(adapter.context,CategoryDetailActivity.class);									
		intent.putExtra("cid", item.getChannelId());
		intent.putExtra("name", item.getChannelName());
		adapter.context.startActivity(intent);
	}
}
