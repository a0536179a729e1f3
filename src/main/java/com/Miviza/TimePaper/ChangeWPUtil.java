/*
 * Schedules one daily repeating RTC_WAKEUP alarm per hour in times, each aimed at
 * ChangeWPReceiver, and cancels them by rebuilding the matching PendingIntent. Request codes are
 * requestCodeBase plus the hour, so setTime and cancleTime address the same alarms. The receiver
 * calls setWallPaper, which applies an image and sets the shared static CHANGELOCK; a background
 * thread clears it after a delay, and calls made meanwhile do nothing.
 */
package com.Miviza.TimePaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class ChangeWPUtil {
	/**
	 * Offset for PendingIntent request codes; requestCodeBase + hour keeps each hour's alarm
	 * distinct, e.g. 632693 + 7 = 632700.
	 */
	static int requestCodeBase = 632693;
	/**
	 * Shared by all instances; while true, both setWallPaper overloads return without changing
	 * anything.
	 */
	static boolean CHANGELOCK = false;
	/**
	 * Hours of the day, 0 to 23, at which the wallpaper changes; sendBroadcast also scans it to
	 * decide which past hours move to tomorrow.
	 */
	int[] times = { 5, 7, 8, 10, 11, 12, 13, 15, 16, 17, 19, 20, 21, 22 };
	Context context;

	public ChangeWPUtil(Context context) {
		super();
		this.context = context;
	}

	public void cancleTime() {
		for (int i = 0; i < times.length; i++) {
			cancleBroadcast(times[i]);
		}
	}

	public void setTime() {
		// Registers from the latest hour to the earliest; each call replaces any alarm already set
		// for that hour, so repeated calls do not stack.
		for (int i = times.length - 1; i > -1; i--) {
			sendBroadcast(times[i]);
		}
	}

	public void sendBroadcast(int hour) {
		Intent intent = new Intent(context, ChangeWPReceiver.class);
		intent.putExtra("hour", hour);

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int now = c.get(Calendar.HOUR_OF_DAY);
		// The trigger is today at this hour. Of the hours already past, only the latest stays
		// today, so AlarmManager fires it at once; the others wait for tomorrow.
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Example at 09:30: hour 8 stays today because no listed hour lies in (8, 9]; hour 7 moves
		// to tomorrow because 8 does; hour 10 stays today, still ahead.
		for (int time : times) {
			if (time > hour && time <= now) {
				c.add(Calendar.DAY_OF_MONTH, 1);
				break;
			}
		}

		PendingIntent sender = PendingIntent.getBroadcast(context, requestCodeBase + hour, intent, 0);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
	}

	public void cancleBroadcast(int hour) {

		Intent intent = new Intent(context, ChangeWPReceiver.class);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Matching ignores extras, so this PendingIntent without the hour extra still equals the
		// one sendBroadcast made for this request code.
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCodeBase + hour, intent, 0);

		am.cancel(sender);
	}

	public void setWallPaper(int resid, Context context) {
		if (!CHANGELOCK) {
			Log.e("TAG", "TESTALARM");

			WallpaperManager wallpaperManager = WallpaperManager
					.getInstance(context);
			try {
				wallpaperManager.setResource(resid);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// Set even if setResource failed; the thread below clears it after five seconds.
			CHANGELOCK = true;
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					CHANGELOCK = false;
					Log.e("TAG", "false");
				}
			}).start();
		}
	}

	public void setWallPaper(String assetts, Context context) {
		if (!CHANGELOCK) {
			Log.e("TAG", "TESTALARM");
			try {
				AssetManager assetManager = context.getAssets();
				InputStream inputStream = assetManager.open(assetts);
				WallpaperManager wallpaperManager = WallpaperManager
						.getInstance(context);
				try {
					wallpaperManager.setStream(inputStream);
				} finally {
					inputStream.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// Same lock as above but held for ten seconds; the stream is closed in finally whether
			// or not setStream succeeds.
			CHANGELOCK = true;
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					CHANGELOCK = false;
					Log.e("TAG", "false");
				}
			}).start();
		}
	}

}
