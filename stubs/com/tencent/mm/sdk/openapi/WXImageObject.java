/*
 * Stand-in for the WeChat image object: keeps the image as PNG bytes made at once, since the
 * caller recycles the bitmap afterwards.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		imageData = output.toByteArray();
	}
}
