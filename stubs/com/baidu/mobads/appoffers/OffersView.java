/*
 * Stand-in for the Baidu offer wall, which can't be had here: a view that says no offers are
 * available. It completes no offer and grants no points.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class OffersView extends TextView {
	public OffersView(Context context, boolean flag) {
		super(context);
		setText("此处暂无可做的任务，无法赚取金币。");
		setGravity(Gravity.CENTER);
	}
}
