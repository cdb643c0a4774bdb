/*
 * Runs JSON fetches and data posts on the shared TaskExecutor pool instead of the calling thread.
 * A loader instance is filled in by the FetchTask it queues, so getResult only holds data once the
 * success message has reached the handler.
 */
package com.zendelia.android.app.tuba.net;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

/**
 * 用于拉去数据的helper类
 * 
 * 接口返回json中的"d"字段被解析为type指定的javaObject，成功时发送what，失败时发送what + 1
 * 
 */
public class ApiLoader {
	Handler handler;
	Class type;
	int what;
	/**
	 * Written from a pool thread by FetchTask, then read by the handler's thread through
	 * getResult.
	 */
	Object result;

	public ApiLoader(Handler handler, Class type, int resultMessageType) {
		this.handler = handler;
		this.type = type;
		this.what = resultMessageType;
	}

	public static void postForm(String url, Map form) {
		TaskExecutor.getInstance().execute(new PostFormTask(url, form));
	}

	public static void postFavorites(Map favorites) {
		if (favorites != null && favorites.size() != 0) {
			TaskExecutor.getInstance().execute(new FavoriteTask(favorites));
		} else
			Log.v("offline", "params is null");
	}

	public Object getResult() {
		return result;
	}

	/**
	 * Each call queues a new FetchTask that writes into this same instance, so overlapping loads
	 * overwrite one another's result.
	 */
	public void load(String url) {
		TaskExecutor.getInstance().execute(new FetchTask(this, url));
	}

}
