// Stand-in for the WeChat SDK, whose client app can't be had here. The client's API level is the
// system property wechat.supportApi (default: a level that supports the timeline); sendReq logs
// what it would send under the tag "WeChat" and returns true.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {
	private static final int TIMELINE_LEVEL = 0x21020001;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Client(appId);
	}

	static class Client implements IWXAPI {
		String appId;

		Client(String appId) {
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		public int getWXAppSupportAPI() {
			return Integer.getInteger("wechat.supportApi", TIMELINE_LEVEL);
		}

		/**
		 * Always true here, whereas the SDK returns false when a request fails its argument check.
		 */
		public boolean sendReq(SendMessageToWX.Req req) {
			WXMediaMessage msg = req.message;
			BitmapFactory.Options thumb = new BitmapFactory.Options();
			thumb.inJustDecodeBounds = true;
			if (msg.thumbData != null) {
				BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length, thumb);
			}
			Log.i("WeChat", "app " + appId + " sends " + req.transaction + " to scene " + req.scene + ": " + msg.mediaObject
					+ ", title " + msg.title + ", description " + msg.description + ", thumb " + thumb.outWidth + "x" + thumb.outHeight);
			return true;
		}
	}
}
