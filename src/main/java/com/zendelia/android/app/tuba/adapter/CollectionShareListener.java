/*
 * Handles a share tap in the collection grid. When the adapter's WeChat API object exists and
 * reports a support level at or above a fixed threshold, it loads the picture's share URL. The
 * bitmap then reaches CollectionShareImageListener. Lower levels get a not-supported toast, and a
 * null API is only logged.
 */
package com.zendelia.android.app.tuba.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicModel;

class CollectionShareListener implements View.OnClickListener {
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	final CollectionAdapter adapter;	
	final PicModel item;
	CollectionShareListener(CollectionAdapter adapter,PicModel item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.wxApi!=null){
			// Checked on every tap, so the support level in force at that moment decides.
			if(adapter.wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION){
				try{
					// Returns at once, and the share runs later in the loader's callback.
					adapter.imageLoader.loadImage(item.getShareUrl(),new CollectionShareImageListener(this));				
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(adapter.context,R.string.not_support, Toast.LENGTH_SHORT).show();
			}
		}else{
			Log.v("offline", "api is null");
		}
	}

}
