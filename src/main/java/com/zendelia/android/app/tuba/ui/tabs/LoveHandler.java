/*
 * Pushes LoveFragment's current loves list into its adapter on what 0; a null or empty list skips
 * setItems, so the adapter keeps whatever it held before.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoveHandler extends Handler {
	private WeakReference fragmentRef;
	
	public LoveHandler(LoveFragment frame) {
		fragmentRef = new WeakReference(frame);
	}
	
	@Override
	public void handleMessage(Message msg) {
		LoveFragment frame = (LoveFragment) fragmentRef.get();
		if (frame == null) {
			return;
		}
		switch (msg.what) {
			case 0:
				if (frame.loves != null && frame.loves.size() > 0) {
					frame.adapter.setItems(frame.loves);
				}
				break;
		}
	}
}
