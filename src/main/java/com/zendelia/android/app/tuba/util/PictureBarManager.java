/*
 * Applies pending PicModel changes. Each item in pictures gets its like count raised, is saved
 * through DatabaseHelper and has its image downloaded to a folder on external storage. Each item
 * in toDelete gets its count lowered, is removed from the database and has its JPEG deleted. sync
 * queues this work on the shared pool as a CleanupTask, and the static running flag set by that
 * task stops sync from queuing another while it is true. Both lists are used as given and are
 * emptied after each pass.
 */
package com.zendelia.android.app.tuba.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.model.PicModel;
import com.zendelia.android.app.tuba.net.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureBarManager {

	/**
	 * Static, so it is shared by every manager instance. Only CleanupTask sets it.
	 */
	static boolean running = false;

	public static boolean isRunning() {
		return running;
	}

	private List pictures;

	private List toDelete;

	private ImageLoader imageLoader;

	/**
	 * Stays null when external storage is not mounted. In that case applyChanges does nothing and
	 * the pending lists are kept.
	 */
	String directory = null;

	public PictureBarManager(List pictures, List toDelete,
			ImageLoader imageLoader) {
		if (pictures != null) {
			this.pictures = pictures;
		} else
			this.pictures = new ArrayList();
		if (toDelete != null) {
			this.toDelete = toDelete;
		} else
			this.toDelete = new ArrayList();
		this.imageLoader = imageLoader;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			directory = Environment.getExternalStorageDirectory() + "/PictureBar/";
			File dir = new File(directory);
			if (!dir.exists())
				dir.mkdirs();
		}
	}

	public void sync(Context ctx) {

		if (!running) {
			TaskExecutor.getInstance().execute(new CleanupTask(this, ctx));
		}
	}

	public void applyChanges(Context ctx) {
		if (directory != null) {
			for (Object o : pictures) {
				PicModel item = (PicModel) o;
				item.setLikeCount(item.getLikeCount() + 1);
				DatabaseHelper.getInstance(ctx).saveItem(item);
				// The download is asynchronous, so the file is written later by ImageSaveCallback,
				// possibly after the scan broadcast below.
				imageLoader.loadImage(item.getShareUrl(), new ImageSaveCallback(this, item));
			}

			for (Object o : toDelete) {
				PicModel item = (PicModel) o;
				item.setLikeCount(item.getLikeCount() - 1);
				DatabaseHelper.getInstance(ctx).deleteByPicId(item);
				// The path is built the same way as the one ImageSaveCallback writes to.
				File file = new File(directory + Md5Util.md5(item.getShareUrl()) + ".jpg");
				if (file.exists())
					file.delete();
			}
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(new File(directory)));
			ctx.sendBroadcast(intent);
			// The lists are cleared only after both loops finish, so an exception partway leaves
			// every entry pending.
			pictures.clear();
			toDelete.clear();
		}
	}

}
