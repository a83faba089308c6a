/*
 * Stand-in for the Baidu points SDK's listener: told the new balance after each change.
 */
package com.baidu.mobads.appoffers;

public interface PointsChangeListener {
	void onPointsChanged(int points);
}
