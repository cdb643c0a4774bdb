/*
 * Returns the MD5 digest of a string's bytes as 32 lowercase hex characters.
 */
package com.zendelia.android.app.tuba.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String text) {

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			byte b[];
			b = digest.digest(text.getBytes());
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so negative values get 256 added and values under 16 get
				// a leading zero: -1 becomes "ff" and 10 becomes "0a".
				int i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("没有这个加密算法" + e);
		}

	}
}
