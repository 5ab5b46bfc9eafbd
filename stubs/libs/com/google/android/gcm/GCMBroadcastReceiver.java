// Stand-in for the GCM client's GCMBroadcastReceiver: hands every GCM intent it gets to <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
