// Stand-in for CWAC LocationPoller's alarm receiver: starts LocationPollerService with the poll settings it was sent.
package com.commonsware.cwac.locpoll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocationPoller extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, LocationPollerService.class);
		if (intent.getExtras() != null) {
			service.putExtras(intent.getExtras());
		}
		try {
			context.startService(service);
		} catch (RuntimeException ex) {
			// e.g. a background start that the system refuses
			Log.w("LocationPoller", "could not start the poll", ex);
		}
	}
}
