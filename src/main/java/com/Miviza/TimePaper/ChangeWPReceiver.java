/*
 * Sets the wallpaper to the asset named for the alarm's hour extra, such as pic7.jpg, or pic6.jpg
 * without one.
 */
package com.Miviza.TimePaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChangeWPReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int hour = intent.getIntExtra("hour", 6);
		ChangeWPUtil changeWPUtil = new ChangeWPUtil(context);
		changeWPUtil.setWallPaper("pic" + hour + ".jpg", context);
	}

}
