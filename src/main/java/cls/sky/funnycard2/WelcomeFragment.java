/*
 * Gives its fragment the welcome layout as its view; inflate gets false so the fragment manager,
 * not the inflater, attaches it to the container.
 */
package cls.sky.funnycard2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills tabcontent at start, before any radio button is checked.
 */
public class WelcomeFragment extends Fragment {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.welcome, container, false);
	}
}
