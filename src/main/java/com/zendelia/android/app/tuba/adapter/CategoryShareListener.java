/*
 * Handles a share tap for a picture held by a CollectState. If the WeChat API object exists and
 * its reported support level reaches a fixed threshold, the picture's share URL is loaded and the
 * bitmap goes to CategoryShareImageListener. A lower level shows a not-supported toast instead.
 */
package com.zendelia.android.app.tuba.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicModel;

class CategoryShareListener implements View.OnClickListener {
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	final CollectState state;	
	final PicModel item;
	CategoryShareListener(CollectState state,PicModel item) {
		this.state = state;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A null API object is only logged, so the tap has no visible effect.
		if(state.wxApi!=null){
			if(state.wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION){
				try{
					// Loading is asynchronous, so the actual share happens later in the loader's
					// completion callback.
					state.imageLoader.loadImage(item.getShareUrl(),new CategoryShareImageListener(this));				
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(state.context,R.string.not_support, Toast.LENGTH_SHORT).show();
			}
		}else{
			Log.v("offline", "api is null");
		}
	}

}
