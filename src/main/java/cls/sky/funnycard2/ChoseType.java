/*
 * Shows a list of certificate types through ChoseTypeAdapter and passes item clicks to
 * ChoseTypeListener. The chosen item lives in the static fields of SelectionState. Those fields
 * are loaded from the default SharedPreferences under the keys "selected" and "selectedName" when
 * the view is created and on resume, and written back on pause. The context these steps need is
 * set in onAttach, which the framework calls before onCreateView.
 */
package cls.sky.funnycard2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ChoseType extends Fragment {
	/**
	 * Set only in onAttach. It is read by onCreateView, onResume and onPause, so it must be set
	 * before any of them runs.
	 */
	Context context;
    ChoseTypeAdapter certAdapter;
    String[] certTypes;
	int highlightColor;
	int overlayColor;
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both colours are set before the adapter is built, and the adapter receives this
		// fragment.
		highlightColor=Color.rgb(98, 1, 5);
		overlayColor=Color.argb(100, 80, 85, 90);
		// If onAttach has not run yet, context is still null here.
		this.certAdapter=new ChoseTypeAdapter(this,context);
		View view=inflater.inflate(R.layout.chosetype, container, false);
		certTypes=new String[]{"扁人许可证", "死不要脸证","痴情证","处男证","处女证","吹牛许可证","吹牛博士","赌神证","良家妇女证","乖乖女证","光棍证","灌水证","哈佛MBA证","好男人证","良好市民证","忽悠证","浆糊证","爱情博士证","恐龙证","好老公证","好老婆证","职业聊天证","律师执业证","麦霸证","超级猛女证","超级美眉证", "魔法师证", "BT教授证", "泡妞证", "嫖娼许可证", "潜水证", "YY博士证", "上Q先锋证", "空间明星证", "色狼证", "少女杀手证", "杀手证", "失恋证", "世界首富证", "超级帅哥证", "淑女证", "天才证", "通缉令", "土匪资格证"
				, "屠夫证", "网恋许可证", "行乞证", "心理咨询师证" ,"奥斯卡影帝证" ,"征婚证"};
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    	// If a key has never been saved, the current static value is its default. This leaves
	    	// an in-memory selection unchanged rather than resetting it.
	    	SelectionState.selectedIndex=prefs.getInt("selected", SelectionState.selectedIndex);
	    	SelectionState.selectedName=prefs.getString("selectedName", SelectionState.selectedName);
		ListView listView=(ListView)view.findViewById(R.id.listView1);
        listView.setAdapter(certAdapter);
        listView.setFocusable(true);
                         
        
    	// The listener gets the fragment itself rather than the list, so it can reach the
    	// fragment's fields.
    	listView.setOnItemClickListener(new ChoseTypeListener(this));

    	return view;
	}
	@Override
	public final void onAttach(Activity activity){
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any activity other
		// than MainTabActivity.
		this.context=(MainTabActivity)activity;
	}
	// Reloads the saved selection.
	@Override
	public final void onResume(){
		// Reads the same keys that onPause() writes.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    	SelectionState.selectedIndex=prefs.getInt("selected", SelectionState.selectedIndex);
    	SelectionState.selectedName=prefs.getString("selectedName", SelectionState.selectedName);
		super.onResume();
	}
	// Saves the current selection.
	@Override
	public final void onPause(){
		
        // The values come straight from the static SelectionState fields, so whatever the listener
        // last stored is what gets persisted.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("selected", SelectionState.selectedIndex);
        ed.putString("selectedName", SelectionState.selectedName);
        // commit writes synchronously, so the values are stored before super.onPause() runs.
        ed.commit();
		super.onPause();
	}

}
