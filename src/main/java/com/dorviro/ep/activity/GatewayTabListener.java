package com.dorviro.ep.activity;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/**
 * Switches the hub's content when one of its tabs is selected.
 */
class GatewayTabListener implements ActionBar.TabListener {
	final Gateway gateway;
	final int index;

	GatewayTabListener(Gateway gateway, int index) {
		this.gateway = gateway;
		this.index = index;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		gateway.showTab(index, ft);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		gateway.hideTab(index, ft);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
