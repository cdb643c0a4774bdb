// Stand-in for the WeChat SDK's image content, whose client app can't be had here.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
	public byte[] imageData;

	public String toString() {
		return "image of " + imageData.length + " bytes";
	}
}
