/*
 * Receives CategoryFragment's load messages on the thread that created it, created in
 * onActivityCreated. what 0 reads the loader result, replaces categories, shows the selected
 * subset and hides the loading area; what 1 turns the loading area into a tap-to-reload prompt;
 * what 2 reselects from the categories already held, without any request.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.CategoryListResponse;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

class CategoryHandler extends Handler {
	private WeakReference fragmentRef;

	public CategoryHandler(CategoryFragment frame) {
		fragmentRef = new WeakReference(frame);
	}

	@Override
	public void handleMessage(Message msg) {
		// Held weakly so a pending message does not keep a destroyed fragment alive; the isAdded() check
		// drops messages when it returns false.
		CategoryFragment frame = (CategoryFragment) fragmentRef.get();
		if (frame == null || !frame.isAdded()) {
			return;
		}
		switch (msg.what) {
			case 0: {
				Object obj = frame.loader.getResult();
				if (obj != null) {
					CategoryListResponse res = (CategoryListResponse) obj;
					// A missing or empty array leaves the current list, the grid and the loading
					// area untouched.
					if (res.getCategories() != null
							&& res.getCategories().length > 0) {
						frame.categories.clear();
						frame.categories
						        .addAll(Arrays.asList(res.getCategories()));
						// selectCategories may also rewrite the saved IDs in prefs and
						// MainActivity.cache, not just filter.
						List selected = frame.selectCategories(frame.categories);
						frame.adapter.setItems(selected);
						frame.loadingLayout.setVisibility(View.GONE);
					}
				}
				break;
			}
			case 1:
				frame.loadingLayout.setClickable(true);
				frame.loadInfo.setText(R.string.reload);
				break;
			case 2:
				List selected = frame.selectCategories(frame.categories);
				frame.adapter.setItems(selected);
				break;
		}
	}
}
