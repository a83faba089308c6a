/*
 * Stand-in for the WeChat share request: transaction, message and scene (0 friend, 1 moments).
 */
package com.tencent.mm.sdk.openapi;

public class j {
	public String a;
	public WXMediaMessage b;
	public int c_2;
}
