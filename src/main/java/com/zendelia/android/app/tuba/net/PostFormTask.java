/*
 * Posts a map of string fields as a URL-encoded form body over HttpURLConnection on a pool thread.
 * It logs the body and the response code, and reads and logs the response only on status 200.
 * Errors are printed, not reported back, and the finally block always closes the stream and
 * disconnects.
 */
package com.zendelia.android.app.tuba.net;

import android.util.Log;

import com.zendelia.android.app.tuba.util.StreamUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

final class PostFormTask implements Runnable {

	final String url;
	final Map form;

	PostFormTask(String url, Map form) {
		this.url = url;
		this.form = form;
	}

	public void run() {

		HttpURLConnection conn = null;
		OutputStream out = null;
		try {
			URL httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			StringBuilder builder = new StringBuilder();
			// Keys and values are each encoded, following the map's iteration order. A value that
			// is not a String throws ClassCastException into the catch. For example, {a=1, b=x y}
			// builds "a=1&b=x+y&".
			Set<String> formpars = form.keySet();
			for (String k : formpars) {
				builder.append(URLEncoder.encode(k, "UTF-8")).append("=")
						.append(URLEncoder.encode((String) form.get(k), "UTF-8"))
						.append("&");
			}

			String params = builder.toString();
			// Removes the trailing '&'. An empty form gives length -1, so substring throws and the
			// task ends through the catch.
			params = params.substring(0, params.length() - 1);
			Log.v("offline", params);
			// After URL encoding the body is plain ASCII, so its byte count equals its character
			// count.
			byte[] entity = params.getBytes();// 生成实体数据
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", entity.length + "");
			out = conn.getOutputStream();
			out.write(entity);
			// Reading the status completes the exchange after the body has been written.
			int code = conn.getResponseCode();
			Log.v("offline", code + "------");
			if (code == 200) {
				byte[] data = StreamUtil.readBytes(conn.getInputStream());
				Log.v("offline", new String(data));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (conn != null)
				conn.disconnect();
		}

	}
}
