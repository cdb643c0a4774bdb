/*
 * Reads a stream to its end into a byte array and closes both the input and the buffer. On a read
 * error it prints the trace and returns null, so callers must check the result.
 */
package com.zendelia.android.app.tuba.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	public static byte[] readBytes(InputStream in) {
		ByteArrayOutputStream out = null;
		byte[] b = null;
		try {
			out = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int read = 0;
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
			b = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return b;
	}
}
