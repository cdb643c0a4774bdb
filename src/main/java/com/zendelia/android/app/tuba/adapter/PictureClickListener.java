/*
 * Opens PictureActivity from the collection grid, passing all share URLs from
 * CollectionAdapter.getUrls as "urls" and the tapped index as "position".
 */
package com.zendelia.android.app.tuba.adapter;

import android.content.Intent;
import android.view.View;

import com.zendelia.android.app.tuba.ui.PictureActivity;

class PictureClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;
	final int position;
	PictureClickListener(CollectionAdapter adapter,int position){
		this.adapter = adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,PictureActivity.class);									
		// The list is rebuilt on each tap, so it reflects removals made since the cell was bound.
		intent.putStringArrayListExtra("urls",adapter.getUrls());
		intent.putExtra("position", position);				
		adapter.context.startActivity(intent);
	}
}
