/*
 * Next-button handler for the connection tutorial. It advances the pager one page and, on the last
 * page, replaces the content with a new ConnectionFragment.
 */
package com.dorviro.ep.ui.profile;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorviro.ep.R;

class TutorialNextClickListener implements View.OnClickListener {
	final ConnectionTutorialFragment fragment;
	final ViewPager pager;

	TutorialNextClickListener(ConnectionTutorialFragment fragment, ViewPager pager) {
		this.fragment = fragment;
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		int current = pager.getCurrentItem();
		// With five pages, positions 0 to 3 advance; at position 4 the fragment swap happens
		// instead.
		if (current < pager.getAdapter().getCount() - 1) {
			pager.setCurrentItem(current + 1);
		} else {
			// The swap is skipped when getMainActivity returns null.
			if (fragment.getMainActivity() != null) {
				fragment.getMainActivity().getSupportFragmentManager().beginTransaction().replace(R.id.base_content, new ConnectionFragment())
					.commit();
			}
		}
	}
}
