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
		// Not reset if applyChanges throws, which would keep later sync calls from queuing.
		PictureBarManager.running = true;
		owner.applyChanges(context);
		PictureBarManager.running = false;
	}
}
