/*
 * Writes each new balance reported by OffersManager into MakeCard's pointsText label, for example
 * 30 points as 您目前共有30金币.
 */
package cls.sky.funnycard2;

import com.baidu.mobads.appoffers.PointsChangeListener;

final class PointsListener implements PointsChangeListener {
	final MakeCard owner;

	PointsListener(MakeCard makeCard) {

		this.owner = makeCard;
	}
	@Override
	public final void onPointsChanged(int point) {
    	String msg = "您目前共有" + Integer.toString(point) + "金币";
    	owner.pointsText.setText(msg);
	}
}
