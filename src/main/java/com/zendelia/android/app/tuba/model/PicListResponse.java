package com.zendelia.android.app.tuba.model;

public class PicListResponse {
	/**
	 * Filled from the entries under the "list" key of the response.
	 */
	@com.a.a.a.b(a = "list")
	private PicModel[] items;

	public PicModel[] getItems() {
		return items;
	}
}
