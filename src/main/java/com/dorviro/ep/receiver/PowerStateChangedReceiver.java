/*
 * Disables the PassiveLocationClaimReceiver component on ACTION_BATTERY_LOW. Any other action
 * restores the component to its default state, so passive location broadcasts stop reaching the
 * app only while the battery is low.
 */
package com.dorviro.ep.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PowerStateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	
		String action = intent.getAction();
		
		boolean isLow = action.equals(Intent.ACTION_BATTERY_LOW);
		int state = isLow ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
		
		PackageManager pm = context.getPackageManager();
		ComponentName component = new ComponentName(context, PassiveLocationClaimReceiver.class);
		
		// DONT_KILL_APP keeps the app process alive while the component state changes.
		pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
		
	}

}
