/*
 * Keeps a text and a context so a short toast can be shown later; every show() builds and shows a
 * new toast.
 */
package cls.sky.funnycard2;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast with the given text, shown by show().
 */
public final class ToastMessage {
	private final String text;
	private final Context context;

	public ToastMessage(String text, Context context) {
		this.text = text;
		this.context = context;
	}

	public final void show() {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
