/*
 * Handles a share tap in the feed. When the adapter's WeChat API object exists and reports a
 * support level at or above a fixed threshold, the picture's share URL is loaded and handed to
 * ShareImageListener. Lower levels get a not-supported toast, and a null API is only logged.
 */
package com.zendelia.android.app.tuba.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicModel;

class ContentShareListener implements View.OnClickListener{
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	final ContentAdapter adapter;	
	final PicModel item;
	ContentShareListener(ContentAdapter adapter,PicModel item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(adapter.wxApi!=null){
			// The support level is queried on every tap, not cached.
			if(adapter.wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION){
				try{
					// The load is asynchronous, and any throwable raised while starting it is
					// printed and swallowed.
					adapter.imageLoader.loadImage(item.getShareUrl(),new ShareImageListener(this));				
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
