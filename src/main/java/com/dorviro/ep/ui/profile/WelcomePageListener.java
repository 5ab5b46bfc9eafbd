/*
 * Keeps the welcome button in step with the welcome pager. It hides the button on the intro page
 * and otherwise shows it and tags it with the matching preset name for WelcomeClickListener to
 * read.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;
import android.widget.Button;

class WelcomePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final GroupListFragment fragment;
	final Button button;
	
	WelcomePageListener(final GroupListFragment fragment, final Button button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			// Page p uses welcomeTexts[p-1]: page 1 gives the first name, and page 4 gives the
			// last of the four.
			button.setTag(fragment.getString(GroupListFragment.welcomeTexts[position - 1]));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
