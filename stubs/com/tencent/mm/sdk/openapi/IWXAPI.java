/*
 * Stand-in for the WeChat API: the calls the app makes, answered by WXAPIFactory's stand-in.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	/**
	 * Both calls return nothing here, while the WeChat SDK's registerApp and sendReq return a
	 * success boolean.
	 */
	void registerApp(String appId);

	void sendReq(SendMessageToWX.Req req);
}
