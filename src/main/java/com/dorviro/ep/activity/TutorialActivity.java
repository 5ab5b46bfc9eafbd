package com.dorviro.ep.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dorviro.ep.TutorialPage;

/**
 * Coach marks over a screen: the page's layout, without an action bar, closed by a tap anywhere.
 */
public class TutorialActivity extends BaseActivity {

	public static Intent createIntent(Context context, TutorialPage page) {
		return new Intent(context, TutorialActivity.class).putExtra("tutorial_page", page);
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return ((TutorialPage) getIntent().getSerializableExtra("tutorial_page")).layoutRes;
	}

	@Override
	protected boolean isActionBarEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root of the page's layout.
		((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setOnClickListener(new TutorialCloseListener(this));
	}
}
