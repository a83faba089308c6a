/*
 * Per-row cache of a list item's label, stored in the row's tag.
 */
package cls.sky.funnycard2;

import android.widget.TextView;

public final class ViewHolder {
	TextView label;
	final ChoseTypeAdapter adapter;
	
	public ViewHolder(ChoseTypeAdapter adapter) {

		this.adapter = adapter;
	}
}
