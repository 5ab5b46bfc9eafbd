/*
 * Empty-state guide for groups: a four-page welcome pager with a page indicator and one button.
 * The button's tag always holds the text of the selected page, and tapping it hands that text to
 * the activity as the default name for a new group. An observed ACTION_CREATE_GROUP event does the
 * same for a page chosen by its 1-based id.
 */
package com.dorviro.ep.ui.comment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.group.CreateGroup;
import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.profile.StateFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Random;

import roboguice.event.Observes;

public class GroupEmptyGuideFragment extends StateFragment {

	/**
	 * Indexed by pager position and by the event id minus one, so it must hold as many entries as
	 * the adapter has pages.
	 */
	static final int[] welcomeStrings = { R.string.value_group_welcome_1,
			R.string.value_group_welcome_2, R.string.value_group_welcome_3,
			R.string.value_group_welcome_4 };

	/**
	 * Set on the first call so that repeated taps or events start only one group creation.
	 */
	private boolean creating = false;

	final void createGroup(String defaultName) {
		if (!creating) {
			creating = true;
			// nextInt(5) yields 0 to 4, so default_group_names needs at least five entries. The
			// random name is used only when no default name is passed.
			int index = new Random().nextInt(5);
			String name = defaultName;
			if (name == null) {
				name = getResources()
						.getStringArray(R.array.default_group_names)[index];
			}
			((CreateGroup) getMainActivity()).showGroupMainFragment(name);
		}
	}

	private void setupPager() {
		ViewPager vp = (ViewPager) getView().findViewById(R.id.group_empty_pager);
		vp.setAdapter(new WelcomePagerAdapter());

		Button button = (Button) getView().findViewById(R.id.welcome_btn);
		button.setOnClickListener(new WelcomeButtonClickListener(this, button));
		// Seeds the tag with page 0's text, since onPageSelected does not fire for the page that
		// is shown first.
		button.setTag(getString(welcomeStrings[0]));

		CirclePageIndicator indicator = (CirclePageIndicator) getView()
				.findViewById(R.id.page_indicator);
		indicator.setStrokeWidth(0);
		indicator.setPageColor(getResources().getColor(R.color.ep_text_grey));
		indicator.setViewPager(vp);
		// The listener is set on the indicator, which receives the pager's page changes once
		// setViewPager is called.
		indicator.setOnPageChangeListener(new WelcomePageChangeListener(this,
				button));

		vp.setCurrentItem(0);
	}

	private void onEpActionRequestedEvent(@Observes ActionEvent event) {
		switch (event.action) {
		case ACTION_CREATE_GROUP:
			// The id extra is a 1-based string: "2" becomes index 1 and selects
			// value_group_welcome_2.
			int index = Integer.parseInt((String) event.extras.get("id")) - 1;
			createGroup(this.getString(welcomeStrings[index]));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_group_create_guide, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ViewPager vp = (ViewPager) getView().findViewById(R.id.group_empty_pager);
		// Builds the pager only while it has no adapter; otherwise it just returns to the first
		// page.
		if (vp.getAdapter() == null) {
			setupPager();
		} else {
			vp.setCurrentItem(0);
		}
	}

}
