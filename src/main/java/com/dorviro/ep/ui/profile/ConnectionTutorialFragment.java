/*
 * Tutorial fragment that hosts a ViewPager of TutorialPagerAdapter pages with a circle page
 * indicator. Its next button uses a TutorialNextClickListener that steps through the pages and
 * then swaps in ConnectionFragment.
 */
package com.dorviro.ep.ui.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorviro.ep.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Fragment shown before login or signup
 */
public class ConnectionTutorialFragment extends StateFragment {

	/**
	 * Attaches a new adapter, binds the indicator (no stroke, grey page colour) to the pager and
	 * starts on the first page.
	 */
	private void setupPager(ViewPager pager) {
		pager.setAdapter(new TutorialPagerAdapter());

		// Bind the page indicator to the pager
		CirclePageIndicator indicator = (CirclePageIndicator) getView().findViewById(R.id.page_indicator);
		indicator.setStrokeWidth(0);
		indicator.setPageColor(getResources().getColor(R.color.ep_text_grey));
		indicator.setViewPager(pager);

		pager.setCurrentItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_connection_tutorial, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewPager pager = (ViewPager) getView().findViewById(R.id.conn_tutorial_pager);

		// The adapter and indicator are set up only when the pager has no adapter; otherwise the
		// pager is just rewound to page 0.
		if (pager.getAdapter() == null) {
			setupPager(pager);
		} else {
			pager.setCurrentItem(0);
		}

		Button nextBtn = (Button) getView().findViewById(R.id.btn_next);
		// The listener keeps the pager so it can read the current position and the page count on
		// each click.
		nextBtn.setOnClickListener(new TutorialNextClickListener(this, pager));
	}

}
