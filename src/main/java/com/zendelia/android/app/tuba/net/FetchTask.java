/*
 * Runs one ApiLoader request on a pool thread and fills that loader's result with the JSON "d"
 * string converted to the loader's type.
 */
package com.zendelia.android.app.tuba.net;

import com.google.gson.Gson;
import com.zendelia.android.app.tuba.util.HttpUtil;

import org.json.JSONObject;

class FetchTask implements Runnable {

	final ApiLoader loader;
	final String url;

	FetchTask(ApiLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}

	public void run() {
		try {
			String json = HttpUtil.httpGet(url);
			String content = new JSONObject(json).getString("d");
			Gson gson = new Gson();
			// The result is stored before the message is sent, so a handler can read getResult as
			// soon as the message arrives.
			loader.result = gson.fromJson(content, loader.type);
			loader.handler.sendEmptyMessage(loader.what);

		} catch (Throwable t) {
			loader.handler.sendEmptyMessage(loader.what + 1);
			t.printStackTrace();
		}
	}
}
