/*
 * Gson target for a reply that carries its pictures under the "pics" key.
 */
package com.zendelia.android.app.tuba.model;

import com.google.gson.annotations.SerializedName;

public class PicsResponse {
	@SerializedName("pics")
	private PicModel[] pics;

	public PicModel[] getPics() {
		return pics;
	}
}
