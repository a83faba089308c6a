/*
 * Stand-in for the WeChat API factory, which can't be had here: the API it hands out keeps the
 * registered app id and logs each share request in one line. Nothing is sent anywhere.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public final class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			// createWXAPI's appId is ignored, so logs start with null until registerApp; the
			// WeChat SDK keeps it.
			private String registeredAppId;

			@Override
			public void registerApp(String appId) {
				registeredAppId = appId;
			}

			@Override
			public void sendReq(SendMessageToWX.Req req) {
				WXMediaMessage message = req.message;
				Log.i("WXApi", registeredAppId + " transaction=" + req.transaction
						+ " scene=" + req.scene + " title=" + message.title
						+ " thumb=" + message.thumbData.length
						+ " image=" + message.mediaObject.imageData.length);
			}
		};
	}
}
