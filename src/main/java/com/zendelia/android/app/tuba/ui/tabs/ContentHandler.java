/*
 * Applies ContentFragment's load results on the thread that created it. what 0 replaces the items
 * with the first page and hides the loading area; what 2 appends the next page or shows a toast
 * when none came back; what 1 makes the loading area a reload prompt; what 4 replaces items
 * without touching the loading area; what 6 redisplays the items already held.
 */
package com.zendelia.android.app.tuba.ui.tabs;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.model.PicListResponse;

import java.lang.ref.WeakReference;
import java.util.Arrays;

class ContentHandler extends Handler {
	private WeakReference fragmentRef;

	public ContentHandler(ContentFragment frame) {
		fragmentRef = new WeakReference(frame);
	}

	@Override
	public void handleMessage(Message msg) {
		ContentFragment frame = (ContentFragment) fragmentRef.get();
		if (frame == null) {
			return;
		}
		switch (msg.what) {
			case 0:
				// Reads from frame.loader, the most recent ApiLoader, so the result belongs to the
				// latest request made by loadPage.
				Object obj = frame.loader.getResult();
				if (obj != null) {
					PicListResponse res = (PicListResponse) obj;
					if (res.getItems() != null && res.getItems().length > 0) {
						frame.items.clear();
						frame.items.addAll(Arrays.asList(res.getItems()));
						frame.adapter.setItems(frame.items);
						frame.loadingLayout.setVisibility(View.GONE);
					}
				}
				break;
			case 2:
				obj = frame.loader.getResult();
				if (obj != null) {
					PicListResponse res = (PicListResponse) obj;
					if (res.getItems() != null && res.getItems().length > 0) {
						frame.items.addAll(Arrays.asList(res.getItems()));
						frame.adapter.setItems(frame.items);
						// Page advances only when items arrived, so after an empty page the next
						// scroll requests the same page number again.
						frame.page++;
					} else {
						Toast.makeText(frame.getActivity(), R.string.load_end, Toast.LENGTH_SHORT).show();
					}
				}
				// Runs even when the result is null, so the footer hides and a later scroll can
				// request again.
				frame.footerView.setVisibility(View.GONE);
				frame.pendingPage = 0;
				break;
			case 1:
				frame.loadingLayout.setClickable(true);
				frame.loadInfo.setText(R.string.reload);
				break;
			case 4:
				obj = frame.loader.getResult();
				if (obj != null) {
					PicListResponse res = (PicListResponse) obj;
					if (res.getItems() != null && res.getItems().length > 0) {
						frame.items.clear();// 清空数据
						frame.items.addAll(Arrays.asList(res.getItems()));
						frame.adapter.setItems(frame.items);
					}
				}
				break;
			case 6:
				frame.adapter.setItems(frame.items);
				frame.loadingLayout.setVisibility(View.GONE);
				break;
		}
	}
}
