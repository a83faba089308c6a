/*
 * Supplies TabHost content: every tag, whatever its value, gets a new blank View built from the
 * stored context.
 */
package cls.sky.funnycard2;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public final class TabViewFactory implements TabHost.TabContentFactory {

	private Context context;

	public TabViewFactory(Context myContext) {
		this.context = myContext;

	}

	@Override
	public final View createTabContent(String tag) {
		View tabView = new View(context);

		return tabView;
	}
}
