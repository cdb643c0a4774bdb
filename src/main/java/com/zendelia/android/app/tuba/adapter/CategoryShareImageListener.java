package com.zendelia.android.app.tuba.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.zendelia.android.app.tuba.util.BitmapUtil;
import com.zendelia.android.app.tuba.util.ShareUtil;

import java.io.File;

/**
 * Image-load callback for a share; only the completed-load callback does any work.
 */
class CategoryShareImageListener implements ImageLoadingListener {
	private static final int THUMB_SIZE = 150;
	final CategoryShareListener parent;
	CategoryShareImageListener(CategoryShareListener parent){
		this.parent=parent;
	}
	@Override
	public void onLoadingStarted(String uri, View view) {
		
	}
	@Override
	public void onLoadingFailed(String uri, View view,FailReason failReason) {
		
	}
	@Override
	public void onLoadingCancelled(String uri, View view) {
		
	}
	@Override
	public void onLoadingComplete(String uri, View view,Bitmap loadedImage) {
		try{
			// First choice is saving the bitmap to the loader's cached file path and handing it to
			// the system share target; when one is found nothing is sent to WeChat.
			File file = BitmapUtil.saveBitmap(loadedImage, false, parent.state.imageLoader.getDiskCache().get(uri).getPath());
			if(file!=null){
				if(ShareUtil.shareImage(parent.state.context, Uri.fromFile(file)))
					return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			// Fallback path, reached when saving returned null or threw or no share target was
			// found: send the full JPEG plus a thumbnail straight to the timeline.
			WXImageObject imageObject = new WXImageObject();				
			byte[] bytes = BitmapUtil.toJpegBytes(loadedImage, false);
			imageObject.imageData = bytes;				
			WXMediaMessage mediaMessage = new WXMediaMessage();
	        mediaMessage.mediaObject = imageObject;
	        // Thumbnail is 150 wide with the aspect ratio kept for wide images, e.g. 600x400 gives
	        // 150x100; images 150 wide or narrower get a 150x150 square.
	        Bitmap thumbBmp = Bitmap.createScaledBitmap(loadedImage, THUMB_SIZE, loadedImage.getWidth()>THUMB_SIZE?loadedImage.getHeight()*THUMB_SIZE/loadedImage.getWidth():THUMB_SIZE, true);
	        // Recycled only after the full-size bytes and the thumbnail exist, since both read
	        // from it.
	        loadedImage.recycle();
	        bytes = BitmapUtil.toJpegBytes(thumbBmp,true);			        
			mediaMessage.thumbData = bytes;	        
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = parent.state.createTransaction("img");
			req.message = mediaMessage;			        
			req.scene = SendMessageToWX.Req.WXSceneTimeline;			        
		    Log.v("offline", parent.state.wxApi.sendReq(req)+"");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
