/*
 * Finishes a share started by CollectionShareListener once the image loader delivers the bitmap.
 * It first writes the bitmap to the loader's disk-cache path for that URI and offers the file to
 * ShareUtil, and nothing else runs if that succeeds. Otherwise it builds a WeChat image message
 * from a full JPEG and a thumbnail and sends it to the timeline through the adapter's API object.
 * The start, failure and cancel callbacks do nothing.
 */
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

class CollectionShareImageListener implements ImageLoadingListener {
	private static final int THUMB_SIZE = 150;
	final CollectionShareListener parent;
	CollectionShareImageListener(CollectionShareListener parent){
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
			// Any throwable from the cache lookup or the save is printed and then falls through to
			// the WeChat path.
			File file = BitmapUtil.saveBitmap(loadedImage, false, parent.adapter.imageLoader.getDiskCache().get(uri).getPath());
			if(file!=null){
				// Returns early only when ShareUtil reports success. A false result also falls
				// through.
				if(ShareUtil.shareImage(parent.adapter.context, Uri.fromFile(file)))
					return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			// Fallback when saving fails or no share target is found: send the image and a
			// thumbnail directly to the WeChat timeline.
			WXImageObject imageObject = new WXImageObject();				
			byte[] bytes = BitmapUtil.toJpegBytes(loadedImage, false);
			imageObject.imageData = bytes;				
			WXMediaMessage mediaMessage = new WXMediaMessage();
	        mediaMessage.mediaObject = imageObject;
	        // The thumbnail is 150 px wide and keeps the aspect ratio for wider images, so 600x400
	        // gives 400*150/600 = 100 and a 150x100 thumbnail. Images 150 px wide or narrower
	        // become 150x150.
	        Bitmap thumbBmp = Bitmap.createScaledBitmap(loadedImage, THUMB_SIZE, loadedImage.getWidth()>THUMB_SIZE?loadedImage.getHeight()*THUMB_SIZE/loadedImage.getWidth():THUMB_SIZE, true);
	        // Recycled only after the full JPEG and the thumbnail have been taken from it, because
	        // a recycled bitmap can no longer be read.
	        loadedImage.recycle();
	        bytes = BitmapUtil.toJpegBytes(thumbBmp,true);			        
			mediaMessage.thumbData = bytes;	        
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The adapter builds the tag from "img" and the current milliseconds.
			req.transaction = parent.adapter.createTransaction("img");
			req.message = mediaMessage;			        
			req.scene = SendMessageToWX.Req.WXSceneTimeline;			        
		    // The send result is only logged and never shown to the user.
		    Log.v("offline", parent.adapter.wxApi.sendReq(req)+"");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
