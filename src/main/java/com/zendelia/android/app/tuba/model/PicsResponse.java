package com.zendelia.android.app.tuba.model;

public class PicsResponse {
	/**
	 * Filled from the entries under the "pics" key, not "list" as in PicListResponse.
	 */
	@com.a.a.a.b(a = "pics")
	private PicModel[] pics;

	public PicModel[] getPics() {
		return pics;
	}
}
