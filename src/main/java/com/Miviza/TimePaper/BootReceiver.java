package com.Miviza.TimePaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Both flags read false until stored, so a fresh install schedules nothing at boot.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Alarms are gone after a restart; "autostart" brings them back when "run" is on.
		if (DataStoreUtil.getBoolean(context, "autostart") && DataStoreUtil.getBoolean(context, "run")) {
			new ChangeWPUtil(context).setTime();
		}
	}

}
