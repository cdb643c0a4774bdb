/*
 * Reloads all favourites from DatabaseHelper into LoveFragment, first waiting in 500 ms steps
 * while PictureBarManager reports it is running, then clears loading and signals LoveHandler with
 * what 0.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import com.zendelia.android.app.tuba.database.DatabaseHelper;
import com.zendelia.android.app.tuba.util.PictureBarManager;

class LoveLoadTask implements Runnable {
	final LoveFragment fragment;
	
	LoveLoadTask(LoveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// Set first so that a resume during the wait or the database read sends only what 0
		// instead of starting another task.
		fragment.loading = true;
		int count = 0;
		while (PictureBarManager.isRunning()) {
			try {
				// 如果PictureBarManager还在运行，先等待；最多只等5秒左右
				Thread.sleep(500);
				count += 500;
				// count exceeds 5000 only after the 11th sleep, at 5500, so the wait is at most
				// about 5.5 seconds.
				if (count > 5000) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		fragment.loves = DatabaseHelper.getInstance(fragment.getActivity().getApplicationContext()).loadAll();
		fragment.loading = false;
		fragment.handler.sendEmptyMessage(0);
	}
}
