/*
 * Stand-in for the WeChat API, which can't be had here: it keeps the registered app id and logs
 * each share request in one line. Nothing is sent anywhere.
 */
package com.tencent.mm.sdk.openapi;

import android.util.Log;

public class e {
	private String appId;

	public void a(String appId) {
		this.appId = appId;
	}

	public void a(j request) {
		WXMediaMessage message = request.b;
		Log.i("WXApi", appId + " transaction=" + request.a + " scene=" + request.c_2
				+ " title=" + message.title + " thumb=" + message.thumbData.length
				+ " image=" + message.mediaObject.imageData.length);
	}
}
