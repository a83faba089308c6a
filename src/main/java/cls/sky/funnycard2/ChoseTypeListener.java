/*
 * Records a tapped row as the current template in SelectionState and toasts its name. It then
 * invalidates the adapter so the highlight moves to that row.
 */
package cls.sky.funnycard2;

import android.view.View;
import android.widget.AdapterView;

final class ChoseTypeListener
		implements
			android.widget.AdapterView.OnItemClickListener {
	final ChoseType owner;

	ChoseTypeListener(ChoseType owner) {

		this.owner = owner;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		SelectionState.selectedIndex = position;
		SelectionState.selectedName = owner.certTypes[position];
		ToastMessage toast = new ToastMessage("已选择模版：" + owner.certTypes[position],
				owner.context);
		toast.show();
		owner.certAdapter.notifyDataSetInvalidated();
	}
}
