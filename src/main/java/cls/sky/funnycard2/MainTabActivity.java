/*
 * Main screen. A RadioGroup drives the page switching, and a TabHost provides the
 * android.R.id.tabcontent container. Four tabs are registered, each with its own TabViewFactory.
 * The visible page is then swapped in by fragment transactions that replace whatever occupies
 * tabcontent: WelcomeFragment at start, then ChoseType, MakeCard or GetMoney as radio buttons are
 * checked. Key presses are handed to a new ExitDialog.
 */
package cls.sky.funnycard2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class MainTabActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{

	private TabHost tabHost;
	private Context context;
	private RadioGroup radioGroup;
	
	public void onCheckedChanged(RadioGroup group, int checkedId){
		// Each check builds a new fragment instance, so a page's view state is not kept when the
		// user switches away and back.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (checkedId){
		case R.id.radio_ZhongLei:        
			transaction.replace(android.R.id.tabcontent, new ChoseType());
			break;
		case R.id.radio_button_ZhengJian:
			transaction.replace(android.R.id.tabcontent, new MakeCard());
			break;
		case R.id.radio_button_JiFen:
			transaction.replace(android.R.id.tabcontent, new GetMoney());
			break;
		}
		// Committed even when checkedId matches no case, which leaves an empty transaction that
		// changes nothing.
		transaction.commit();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        radioGroup = (RadioGroup)findViewById(R.id.main_tab);
        radioGroup.setOnCheckedChangeListener(this);
        
        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        // setup() is required before addTab when the TabHost is looked up with findViewById rather
        // than owned by a TabActivity.
        tabHost.setup();
        TabHost.TabSpec spec = tabHost.newTabSpec("chooseType");
        spec.setIndicator("chooseType", getResources().getDrawable(R.drawable.icon_5_n));
        spec.setContent(new TabViewFactory(getBaseContext()));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("makeCard");
        spec.setIndicator("makeCard", getResources().getDrawable(R.drawable.icon_4_n));
        spec.setContent(new TabViewFactory(getBaseContext()));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("getMoney");
        spec.setIndicator("getMoney", getResources().getDrawable(R.drawable.icon_5_n));
        spec.setContent(new TabViewFactory(getBaseContext()));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("welcomePage");
        spec.setIndicator("welcomePage", getResources().getDrawable(R.drawable.icon_5_n));
        spec.setContent(new TabViewFactory(getBaseContext()));
        tabHost.addTab(spec);

        // The welcome page fills the same container the radio buttons later replace. No button is
        // checked for it, so it shows until the first check.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.tabcontent, new WelcomeFragment());
        transaction.commit();  
        // Set last; onKeyDown builds its dialog from this field.
        context=this;
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// A new dialog object is made for every key event, and every key code is passed to it, not
		// just back.
		ExitDialog exitDialog = new ExitDialog(context);
		exitDialog.handleKey(keyCode);
		// Returning false without calling super tells the caller that no key was handled here.
		return false;
	}

}
