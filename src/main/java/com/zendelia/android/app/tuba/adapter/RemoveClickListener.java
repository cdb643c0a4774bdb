/*
 * Removes a picture from the collection grid when its heart is tapped. It deletes the database
 * row, drops the item from the adapter's list and redraws the grid. It then deletes the picture's
 * JPEG from external storage if that file exists.
 */
package com.zendelia.android.app.tuba.adapter;

import android.os.Environment;
import android.view.View;

import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.util.Md5Util;

import java.io.File;

class RemoveClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;
	final CollectionHolder holder;
	final PicModel item;
	RemoveClickListener(CollectionAdapter adapter,CollectionHolder holder,PicModel item){
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		holder.collectButton.setClickable(false);
		// The button is disabled only for the duration of this synchronous delete.
		DatabaseHelper.getInstance(adapter.context).deleteByPicId(item);
		holder.collectButton.setClickable(true);
		// Mutates the adapter's own list in place. The item is found by PicModel equality.
		adapter.items.remove(item);	
		// Passing back the same list only triggers notifyDataSetChanged, which makes the grid
		// shrink.
		adapter.setItems(adapter.items);
		String path = Environment.getExternalStorageDirectory() + "/PictureBar/";		
		// The file name is the MD5 of the share URL plus ".jpg" under the PictureBar folder, and
		// only a file at exactly that name is deleted.
		File file = new File(path+Md5Util.md5(item.getShareUrl())+".jpg");
		if(file.exists()){
			file.delete();
		}
	}
}
