/*
 * Ends the process with System.exit(0) on the positive button. The negative button matches no
 * case, so the dialog simply closes.
 */
package cls.sky.funnycard2;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final ExitDialog owner;

	ExitDialogListener(ExitDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
			System.exit(0);
			break;
		}
		}
	}
}
