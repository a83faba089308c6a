/*
 * Dispatches clicks from MakeCard's buttons by comparing the clicked view with the fragment's
 * button fields. The make button draws the card and shows CardBitmaps.generatedCard. The
 * choose-picture button releases the old head bitmap and starts a gallery pick. Save and share
 * first need a generated card and then read the point balance from OffersManager: save writes the
 * file and subtracts one point, while share opens the fragment's context menu.
 */
package cls.sky.funnycard2;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.baidu.mobads.appoffers.OffersManager;

final class ButtonClickListener implements View.OnClickListener {
	final MakeCard owner;
	ButtonClickListener(MakeCard makeCard) {

		this.owner = makeCard;
	}
	@Override
	public final void onClick(View v) {
		final Button button = (Button) v;
		// Identity comparison works because these fields hold the same Button objects this
		// listener was attached to.
		if (button == owner.makeButton) {

			// generateCard shows its own toast and returns false on bad input; on true the new
			// card copy is shown.
			if (owner.generateCard()) {
				if (CardBitmaps.generatedCard != null)
					owner.cardImage.setImageBitmap(CardBitmaps.generatedCard);
			}
		} else if (button == owner.choosePicButton) {

			// The old head is released before a new pick; onActivityResult assigns a fresh one.
			if (owner.headBitmap != null && !owner.headBitmap.isRecycled()) {
				owner.headBitmap.recycle();
				owner.headBitmap = null;
			}

			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The result comes back to MakeCard.onActivityResult under this request code.
			owner.startActivityForResult(intent, MakeCard.PICK_IMAGE_REQUEST);

		} else if (button == owner.savePicButton) {

			
			if (CardBitmaps.generatedCard == null) {
				ToastMessage toast = new ToastMessage("证件未生成！",
						owner.activity);
				toast.show();
			}

			else {
				int points = owner.getPoints();
				if (points < 0) {
					ToastMessage toast = new ToastMessage("本次操作需要消耗1金币，您的金币不足，赶快免费赚取金币吧。",
							owner.activity);
					toast.show();

				} else {
					if (points < 0) {
						ToastMessage toast = new ToastMessage("无法保存图片，请稍后再试！",
								owner.activity);
						toast.show();

					} else {
						try {
							// The file is named after the selected template. Any exception from
							// saving is caught here, so the subtraction below runs either way.
							owner.saveCard(CardBitmaps.generatedCard,
									SelectionState.selectedName);
						} catch (Exception ex) {

						}
					}

					OffersManager.subPoints(owner.activity, 1);
				}
				
			}
		} else if (button == owner.shareButton) {

			if (CardBitmaps.generatedCard == null) {
				ToastMessage toast = new ToastMessage("证件未生成！",
						owner.activity);
				toast.show();
			} else {
				int points = owner.getPoints();
				// Sharing needs at least 1 point here, and onContextItemSelected(MenuItem) checks the
				// balance again when an item is chosen.
				if (points < 1) {
					ToastMessage toast = new ToastMessage("本次操作需要消耗1金币，您的金币不足，赶快免费赚取金币吧。",
							owner.activity);
					toast.show();
				} else {
					owner.rootView.showContextMenu();
				}
			}

		}
	}
}
