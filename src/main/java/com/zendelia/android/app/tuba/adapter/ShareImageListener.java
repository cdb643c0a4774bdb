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
 * Called by the image loader with a loaded image; only the completion callback does anything, the
 * others stay empty.
 */
class ShareImageListener implements ImageLoadingListener {
    final ContentShareListener listener;

    ShareImageListener(ContentShareListener contentShareListener) {
        this.listener = contentShareListener;
    }

    @Override
    public void onLoadingStarted(String str, View view) {
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        try {
            // First try sharing the file the loader cached for this URL; any failure, a null file
            // or no share target falls through to the WeChat path below.
            File saveBitmap = BitmapUtil.saveBitmap(bitmap, false, this.listener.adapter.imageLoader.getDiskCache().get(str).getPath());
            if (saveBitmap != null) {
                if (ShareUtil.shareImage(this.listener.adapter.context, Uri.fromFile(saveBitmap))) {
                    return;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imageData = BitmapUtil.toJpegBytes(bitmap, false);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            // Thumbnail is always 150 wide; height keeps the aspect ratio only when the image is
            // wider than 150, e.g. 600x400 gives 150x100, otherwise it is 150x150.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 150,
                    bitmap.getWidth() > 150 ? bitmap.getHeight() * 150 / bitmap.getWidth() : 150, true);
            // The source bitmap is recycled here, so it must not be used after this point.
            bitmap.recycle();
            mediaMessage.thumbData = BitmapUtil.toJpegBytes(createScaledBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.listener.adapter.createTransaction("img");
            req.message = mediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            Log.v("offline", "" + this.listener.adapter.wxApi.sendReq(req));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason reason) {
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
    }
}
