package com.zendelia.android.app.tuba.util;

import android.graphics.Bitmap;
import android.view.View;

import com.zendelia.android.app.tuba.model.PicModel;

class ImageSaveCallback implements com.b.a.b.f.a {
	final PictureBarManager owner;
	final PicModel picture;

	ImageSaveCallback(PictureBarManager owner, PicModel picture) {
		this.owner = owner;
		this.picture = picture;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// Writes to directory + MD5(share URL) + ".jpg"; an existing file of that name is left as
		// is.
		BitmapUtil.saveBitmap(loadedImage, false, owner.directory + Md5Util.md5(picture.getShareUrl()));

	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

	}

	@Override
	public void b(String imageUri, View view) {

	}

}
