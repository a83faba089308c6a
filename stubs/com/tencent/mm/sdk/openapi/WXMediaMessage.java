/*
 * Stand-in for the WeChat media message: the image, its thumbnail bytes and a title.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXImageObject mediaObject;
	public byte[] thumbData;
	public String title;
}
