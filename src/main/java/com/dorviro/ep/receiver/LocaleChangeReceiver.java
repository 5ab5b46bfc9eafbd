/*
 * Reacts to any broadcast by having CommonUtil refresh the app language; the intent contents are
 * ignored.
 */
package com.dorviro.ep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorviro.util.CommonUtil;

public class LocaleChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CommonUtil.refreshLanguage();
	}

}
