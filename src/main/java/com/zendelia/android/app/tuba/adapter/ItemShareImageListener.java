/*
 * Receives the bitmap of a result being shared and tries two routes in order. First it saves the
 * bitmap using its disk-cache file's path and hands that file's URI to ShareUtil. If that does not
 * succeed, it sends the bitmap to the WeChat timeline through the adapter's API. The start,
 * failure and cancel callbacks are empty, so a failed load ends silently.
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

/**
 * Image-load callback for sharing a search result; only the completion callback does anything.
 */
class ItemShareImageListener implements ImageLoadingListener {
    final ShareClickListener listener;

    ItemShareImageListener(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // Any exception here, including one from the disk-cache lookup or the save, is caught
            // below, and the code then falls through to the direct send.
            File file = BitmapUtil.saveBitmap(bitmap, false, listener.adapter.imageLoader.getDiskCache().get(imageUri).getPath());
            if (file != null) {
                if (ShareUtil.shareImage(listener.adapter.context, Uri.fromFile(file))) {
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imageData = BitmapUtil.toJpegBytes(bitmap, false);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            // The thumbnail is 150 px wide. A wider source keeps its aspect ratio, so 600x900
            // gives 150x225; any other source becomes 150x150.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150,
                    bitmap.getWidth() > 150 ? bitmap.getHeight() * 150 / bitmap.getWidth() : 150, true);
            // The source is recycled only after its JPEG bytes and the thumbnail are made; it must
            // not be used after this line.
            bitmap.recycle();
            mediaMessage.thumbData = BitmapUtil.toJpegBytes(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = listener.adapter.createTransaction("img");
            req.message = mediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            // Only the boolean result of sendReq is logged; nothing is shown to the user.
            Log.v("offline", "" + listener.adapter.wxApi.sendReq(req));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
