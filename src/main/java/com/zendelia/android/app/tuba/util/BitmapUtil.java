/*
 * Encodes Bitmaps as JPEG. saveBitmap writes a quality-70 file with ".jpg" appended unless that
 * file already exists, and toJpegBytes returns quality-100 bytes in memory. Either can recycle the
 * bitmap right after compressing, so the caller must not use it afterwards.
 */
package com.zendelia.android.app.tuba.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	public static File saveBitmap(Bitmap bitmap, boolean recycle, String fileName) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileOutputStream out = null;
		File file = null;
		// The bitmap is compressed, and recycled if asked, before the existence check, so this
		// work happens even when the file is already on disk.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
		if (recycle)
			bitmap.recycle();
		byte bytes[] = bos.toByteArray();
		try {
			// fileName must carry no extension. With ".jpg" added, this is the same path
			// PictureBarManager deletes.
			file = new File(fileName + ".jpg");
			if (file.exists()) {
				Log.v("offline", "file exist");
				return file;
			} else {
				out = new FileOutputStream(file);
				out.write(bytes);

			}
			// Returns the existing or newly written file. Any exception, such as a missing
			// directory, returns null instead.
			return file;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}
	}

	public static byte[] toJpegBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			if (recycle)
				bitmap.recycle();
			return bos.toByteArray();
		} finally {
			if (bos != null)
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

	}
}
