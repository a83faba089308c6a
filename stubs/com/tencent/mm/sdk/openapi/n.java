/*
 * Stand-in for the WeChat API factory, which can't be had here: hands out an e.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class n {
	public static e a(Context context, String appId) {
		return new e();
	}
}
