/*
 * Fills a list with ChoseType's certTypes names, one row per name, and highlights the row whose
 * position equals SelectionState.selectedIndex. Rows are reused through convertView. A ViewHolder
 * stored in each row's tag caches its label, so each call only changes the text and background.
 */
package cls.sky.funnycard2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChoseTypeAdapter extends BaseAdapter {
	Context context;
	final ChoseType owner;

	public ChoseTypeAdapter(ChoseType owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return owner.certTypes.length;
	}

	@Override
	public final Object getItem(int position) {
		// Items are identified only by position; callers index certTypes themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		ViewHolder holder = null;
		if (convertView == null) {
			layout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.item, null);
			holder = new ViewHolder(this);
			holder.label = (TextView) layout.findViewById(R.id.textView2);
			layout.setTag(holder);
			convertView = layout;
		} else {

			layout = (LinearLayout) convertView;
			holder = (ViewHolder) layout.getTag();

		}
		holder.label.setText(owner.certTypes[position]);
		// The background is set in both branches because a recycled row may still carry another
		// position's highlight.
		if (SelectionState.selectedIndex == position) {
			layout.setBackgroundColor(owner.highlightColor);
		} else {
			layout.setBackgroundColor(owner.overlayColor);
		}
		

		return convertView;
	}
}
