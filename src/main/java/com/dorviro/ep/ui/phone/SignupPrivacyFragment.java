/*
 * Shows two agreement texts read from raw resources, each with a checkbox that its own row button
 * toggles, and allows the next step only when both are checked. Each checkbox change, plus menu
 * creation and resume, runs updateNextState, which enables the next menu item and button together.
 * The menu item and the next button both go through submitIfAgreed. submitIfAgreed uses the menu
 * item's enabled state as the gate before asking the Signup activity to show the main info screen.
 */
package com.dorviro.ep.ui.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.signup.Signup;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.util.CommonUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import roboguice.inject.InjectView;

public class SignupPrivacyFragment extends StateFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener
{
	@InjectView(R.id.privacy_agree_cb)
	CheckBox privacyAgreeCheck;

	@InjectView(R.id.episode_agree_cb)
	CheckBox episodeAgreeCheck;

	@InjectView(R.id.episode_agree_btn)
	View episodeAgreeButton;

	@InjectView(R.id.privacy_agree_btn)
	View privacyAgreeButton;

	@InjectView(R.id.service_tv)
	TextView serviceText;

	@InjectView(R.id.privacy_tv)
	TextView privacyText;

	/**
	 * Null until onCreateOptionsMenu runs; until then updateNextState does nothing and
	 * submitIfAgreed never proceeds.
	 */
	private MenuItem nextMenuItem;

	@InjectView(R.id.next_btn)
	private View nextButton;

	public SignupPrivacyFragment()
	{
		setHasOptionsMenu(true);
	}

	/**
	 * Reads the resource line by line and appends a newline after each line, including the last,
	 * so lines "a" and "b" become "a\nb\n". A read failure returns the text gathered so far, and
	 * the reader is closed in every case.
	 */
	private String readRawResource(int id)
	{
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try
		{
			reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(id)));
			String line;
			while ((line = reader.readLine()) != null)
			{
				builder.append(line + '\n');
			}
		}
		catch (Throwable e)
		{
			// keep whatever was read before the failure
		}
		finally
		{
			CommonUtil.closeReader(reader);
		}
		return builder.toString();
	}

	private void updateNextState()
	{
		// The null checks let this run from onCreateOptionsMenu, onResume or a checkbox callback,
		// whichever comes first.
		if (episodeAgreeCheck != null && privacyAgreeCheck != null && nextMenuItem != null)
		{
			boolean enabled = episodeAgreeCheck.isChecked() && privacyAgreeCheck.isChecked();
			nextMenuItem.setEnabled(enabled);
			if (nextButton != null)
			{
				nextButton.setEnabled(enabled);
			}
		}
	}

	private void submitIfAgreed()
	{
		// The menu item's enabled flag carries the agreement state, so the next button also does
		// nothing before the menu exists.
		if (nextMenuItem != null && nextMenuItem.isEnabled())
		{
			((Signup) getMainActivity()).showMainInfo();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		updateNextState();
	}

	@Override
	public void onClick(View v)
	{
		// Row buttons toggle their checkbox, which fires onCheckedChanged and so refreshes the
		// next state.
		if (v == episodeAgreeButton)
		{
			episodeAgreeCheck.toggle();
		}
		else if (v == privacyAgreeButton)
		{
			privacyAgreeCheck.toggle();
		}
		else if (v == nextButton)
		{
			submitIfAgreed();
		}
	}

	@Override
	public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu,
			com.actionbarsherlock.view.MenuInflater inflater)
	{
		nextMenuItem = menu.add(Menu.NONE, R.id.menu_check, 1, R.string.label_btn_next);
		nextMenuItem.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS
				| com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		super.onCreateOptionsMenu(menu, inflater);
		updateNextState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.f_signup_privacy, container, false);
	}

	/**
	 * Every menu item is treated as next and reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		submitIfAgreed();
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		updateNextState();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		privacyAgreeCheck.setOnCheckedChangeListener(this);
		episodeAgreeCheck.setOnCheckedChangeListener(this);
		episodeAgreeButton.setOnClickListener(this);
		privacyAgreeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		privacyText.setText(readRawResource(R.raw.naver_term_privacy));
		serviceText.setText(readRawResource(R.raw.naver_term_service));
	}
}
