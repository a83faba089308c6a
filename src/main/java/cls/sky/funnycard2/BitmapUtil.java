/*
 * Encodes a bitmap into lossless PNG bytes held in memory, optionally recycling the bitmap once
 * encoded.
 */
package cls.sky.funnycard2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapUtil {
	/**
	 * Encodes the bitmap as PNG. With needRecycle the bitmap is recycled afterwards, so it must not
	 * be used again.
	 */
	public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling waits until compress has written every byte.
		if (needRecycle) {
			bitmap.recycle();
		}
		return output.toByteArray();
	}
}
