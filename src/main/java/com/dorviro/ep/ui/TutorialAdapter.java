/*
 * Supplies tutorial pages to a ViewPager, building a new WelcomeGroupView for each page, with the
 * page count and each view's count set by the extended flag given at construction.
 */
package com.dorviro.ep.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorviro.ep.ui.view.WelcomeGroupView;

public class TutorialAdapter extends PagerAdapter {

    private boolean extended = false;

    public TutorialAdapter(boolean extended) {
        this.extended = extended;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Extended mode has five pages, otherwise four.
        return extended ? 5 : 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WelcomeGroupView view = new WelcomeGroupView(container.getContext());
        // Non-extended pages 0 to 3 get counts 1 to 4, while extended pages 0 to 4 get counts 0 to
        // 4.
        view.setCount(extended ? position : position + 1);
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

}
