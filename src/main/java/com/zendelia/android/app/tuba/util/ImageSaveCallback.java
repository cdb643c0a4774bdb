/*
 * Listens for one image load started by PictureBarManager. When the bitmap arrives, it is saved as
 * a JPEG in the manager's directory, named by the MD5 of the picture's share URL. The other
 * callbacks do nothing.
 */
package com.zendelia.android.app.tuba.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.zendelia.android.app.tuba.model.PicModel;

class ImageSaveCallback implements ImageLoadingListener {
	final PictureBarManager owner;
	final PicModel picture;

	ImageSaveCallback(PictureBarManager owner, PicModel picture) {
		this.owner = owner;
		this.picture = picture;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is not recycled here. The resulting path, directory + md5(shareUrl) + ".jpg",
		// is the one applyChanges deletes.
		BitmapUtil.saveBitmap(loadedImage, false, owner.directory + Md5Util.md5(picture.getShareUrl()));

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
