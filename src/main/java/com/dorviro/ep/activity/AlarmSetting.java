/*
 * Hosts the alert settings fragment and adds it only on a fresh start, so recreation from saved
 * state does not add a second copy.
 */
package com.dorviro.ep.activity;

import android.os.Bundle;

import com.dorviro.ep.ui.alerts.AlertSettingsFragment;

public class AlarmSetting extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState == null) {
            addFragment(new AlertSettingsFragment());
        }
	}
	
	@Override
    public String getScreenName() {
        return null;
    }

}
