/*
 * Runs PictureBarManager.applyChanges on a pool thread and keeps the static running flag true for
 * that whole time. The finally block resets the flag even if applyChanges throws.
 */
package com.zendelia.android.app.tuba.util;

import android.content.Context;

class CleanupTask implements Runnable {
	final PictureBarManager owner;
	final Context context;

	CleanupTask(PictureBarManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void run() {
		PictureBarManager.running = true;
		try {
			owner.applyChanges(context);
		} finally {
			PictureBarManager.running = false;
		}
	}
}
