/*
 * Shares a picture once the image loader has fetched it. It first tries to share the loader's
 * cached file through ShareUtil. If that fails, it builds a full image message with a thumbnail
 * and sends it to the timeline scene through the adapter's wxApi. The adapter is reached through
 * the ContentShareListener given at construction, for its context, imageLoader, createTransaction
 * and wxApi. The start, failure and cancel callbacks do nothing, so a failed load shares nothing.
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

class ShareImageListener implements ImageLoadingListener {
    final ContentShareListener listener;

    ShareImageListener(ContentShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // First try sharing the file the loader cached for this URL; any failure, a null file
            // or no share target falls through to the WeChat path below.
            File file = BitmapUtil.saveBitmap(bitmap, false, this.listener.adapter.imageLoader.getDiskCache().get(imageUri).getPath());
            if (file != null) {
                if (ShareUtil.shareImage(this.listener.adapter.context, Uri.fromFile(file))) {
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
            // The thumbnail is 150 px wide, with the height scaled to keep the aspect ratio when
            // the image is wider than 150 (600x900 gives 150x225). Narrower images become 150x150.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150,
                    bitmap.getWidth() > 150 ? bitmap.getHeight() * 150 / bitmap.getWidth() : 150, true);
            // Recycling comes only after both the full JPEG bytes and the thumbnail have been made
            // from the source, since a recycled bitmap cannot be drawn or encoded again.
            bitmap.recycle();
            mediaMessage.thumbData = BitmapUtil.toJpegBytes(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The time-based tag identifies this request, for example "img" followed by the
            // current millisecond count.
            req.transaction = this.listener.adapter.createTransaction("img");
            req.message = mediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            // The boolean from sendReq is only logged; nothing else reacts to it.
            Log.v("offline", "" + this.listener.adapter.wxApi.sendReq(req));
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
