/*
 * Gson target for a picture list reply, with the pictures under the "list" key.
 */
package com.zendelia.android.app.tuba.model;

import com.google.gson.annotations.SerializedName;

public class PicListResponse {
	@SerializedName("list")
	private PicModel[] items;

	public PicModel[] getItems() {
		return items;
	}
}
