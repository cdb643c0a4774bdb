// Stand-in for the WeChat SDK's webpage content, whose client app can't be had here.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;

	public String toString() {
		return "webpage " + webpageUrl;
	}
}
