/*
 * Static bitmap slots shared by MakeCard and ButtonClickListener: the scaled head photo and the
 * last generated card, each kept as its own copy.
 */
package cls.sky.funnycard2;

import android.graphics.Bitmap;

public final class CardBitmaps {
	public static Bitmap headImage = null;
	public static Bitmap generatedCard = null;

	public static void setHeadImage(Bitmap image) {

		headImage = image.copy(Bitmap.Config.ARGB_8888, false);
	}

	public static void setGeneratedCard(Bitmap image) {
		generatedCard = image.copy(Bitmap.Config.RGB_565, false);
	}
}
