/*
 * Performs a blocking GET and returns the whole response body decoded as UTF-8. The streams are
 * closed and the connection is disconnected whether the call succeeds or throws.
 */
package com.zendelia.android.app.tuba.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	public static String httpGet(String path) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		// Only a read timeout is set, so connecting uses the platform default timeout.
		conn.setReadTimeout(8000);
		conn.setDoInput(true);
		InputStream inStream = null;
		ByteArrayOutputStream outStream = null;
		try {
			// For error statuses getInputStream throws IOException, which reaches the caller after
			// the finally block has cleaned up.
			inStream = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			outStream = new ByteArrayOutputStream();
			while ((len = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, len);
			}
			return new String(outStream.toByteArray(), "UTF-8");
		} finally {
			if (outStream != null)
				outStream.close();
			if (inStream != null)
				inStream.close();

			conn.disconnect();
		}

	}

}
