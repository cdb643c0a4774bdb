/*
 * Runnable that opens MainActivity from the given SplashActivity, then finishes the splash so it
 * leaves the back stack.
 */
package com.zendelia.android.app.tuba.ui;

import android.content.Intent;

class SplashJumper implements Runnable {
	final SplashActivity activity;

	SplashJumper(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
