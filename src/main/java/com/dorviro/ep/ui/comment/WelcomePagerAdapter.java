/*
 * Supplies the four welcome pages. Each page is a new WelcomeGroupView built on demand and removed
 * when the pager destroys it, and the view itself serves as the page key.
 */
package com.dorviro.ep.ui.comment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorviro.ep.ui.view.WelcomeGroupView;

class WelcomePagerAdapter extends PagerAdapter {

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Must match welcomeStrings' length, because page positions index that array.
		return 4;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WelcomeGroupView view = new WelcomeGroupView(container.getContext());
		// Positions are 0-based and counts 1-based, so page 0 shows count 1.
		view.setCount(position + 1);
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
