/*
 * Builds the points page. It inflates a layout and adds a Baidu OffersView ad wall to the
 * RelativeLayout with id adswall, stretched to fill it. The wall is created with the context saved
 * in onAttach, so attachment must come before view creation.
 */
package cls.sky.funnycard2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.appoffers.OffersView;

public class GetMoney extends Fragment {
	private Context context;
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view=inflater.inflate(R.layout.getmoney, container, false);
	    
	    RelativeLayout adWallLayout=(RelativeLayout)view.findViewById(R.id.adswall);
	    // This uses the activity stored by onAttach. A null context here would mean the view was
	    // created before attachment.
	    OffersView  wallView = new OffersView(context,false);
	    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
	            RelativeLayout.LayoutParams.FILL_PARENT);
	    // The rule places the wall below the sibling whose view id is 100, inside the adswall
	    // layout.
	    adParams.addRule(RelativeLayout.BELOW, 100);

	    // The wall is added on every onCreateView, so each recreated view gets a fresh OffersView.
	    adWallLayout.addView(wallView,adParams);
	    
    	return view;
	}
	@Override
	public final void onAttach(Activity activity){
		super.onAttach(activity);
		this.context=(MainTabActivity)activity;
	}
	@Override
	public final void onResume(){
		super.onResume();
	}
	@Override
	public final void onPause(){
		super.onPause();
	}

}
