/*
 * On the back key, shows a confirm dialog whose two buttons share one ExitDialogListener; other
 * key codes do nothing.
 */
package cls.sky.funnycard2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ExitDialog {

	private Context context;
	/**
	 * Created once per ExitDialog and reused by every dialog it shows.
	 */
	DialogInterface.OnClickListener exitListener = new ExitDialogListener(this);

	public final void handleKey(final int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setTitle("系统提示");
			dialog.setMessage("您确定要退出吗？");
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
					exitListener);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					exitListener);
			dialog.show();
			break;
		}
		default:
			break;

		}
	}

	public ExitDialog(Context myContext) {
		this.context = myContext;
	}

}
