/*
 * Base for activities that host a single fragment in the container of a one-fragment layout.
 * Subclasses supply that fragment through createFragment.
 */
package cn.albevex.pregnancy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;

public abstract class BaseFragmentActivity extends BaseActivity {
	protected Fragment currentFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_fragment);
		FragmentManager fm = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager already holds the fragment under
		// this tag, so reusing it avoids adding a second copy.
		currentFragment = fm.findFragmentByTag("Fragment");
		if (currentFragment == null) {
			currentFragment = createFragment();
			fm.beginTransaction()
					.add(R.id.container, currentFragment, "Fragment").commit();
			// Runs the committed add immediately, so the fragment is attached before onCreate
			// returns.
			fm.executePendingTransactions();
		}
	}

	protected abstract Fragment createFragment();

}
