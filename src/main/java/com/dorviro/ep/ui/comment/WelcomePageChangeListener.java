/*
 * Keeps the welcome button's tag equal to the selected page's welcome text, so a tap always uses
 * the visible page. Scroll callbacks are ignored.
 */
package com.dorviro.ep.ui.comment;

import android.support.v4.view.ViewPager;
import android.widget.Button;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

	final GroupEmptyGuideFragment fragment;
	final Button button;

	WelcomePageChangeListener(GroupEmptyGuideFragment f, Button button) {
		fragment = f;
		this.button = button;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The position indexes welcomeStrings directly, so the adapter's page count must not
		// exceed that array's four entries.
		button.setTag(fragment
				.getString(GroupEmptyGuideFragment.welcomeStrings[position]));
	}
}
