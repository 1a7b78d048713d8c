package com.alroto.ad;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts PicksShowAllFragment.
 */
public class PicksShowAllActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new PicksShowAllFragment()).commit();
		}
	}
}
