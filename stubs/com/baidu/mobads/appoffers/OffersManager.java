/*
 * Stand-in for the Baidu points ledger, which can't be had here: the balance is kept in the app's
 * own shared preferences. Only addPoints and subPoints change it; it grants nothing by itself.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.content.SharedPreferences;

public final class OffersManager {
	private static PointsChangeListener listener;

	public static void setPointsChangeListener(PointsChangeListener pointsListener) {
		listener = pointsListener;
	}

	public static int getPoints(Context context) {
		return ledger(context).getInt("points", 0);
	}

	public static void addPoints(Context context, int points) {
		int balance = getPoints(context) + points;
		ledger(context).edit().putInt("points", balance).commit();
		if (listener != null) {
			listener.onPointsChanged(balance);
		}
	}

	public static void subPoints(Context context, int points) {
		addPoints(context, -points);
	}

	private static SharedPreferences ledger(Context context) {
		return context.getSharedPreferences("offers_points", Context.MODE_PRIVATE);
	}
}
