/*
 * Drives the wallpaper receiver through fired alarms and direct broadcasts, then compares the
 * system wallpaper held by Robolectric's WallpaperManager shadow with the expected asset picture.
 * Alarms come from checking the run box in a launched MainActivity, and fire picks them by their
 * hour extra. The static change lock is cleared before each test so one test's change cannot block
 * the next.
 */
package com.Miviza.TimePaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.CheckBox;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ChangeWPReceiverTest {
	Context context = RuntimeEnvironment.getApplication();
	WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

	@Before
	public void unlock() {
		// The lock is released by a thread after 10 s; tests reset it instead of waiting.
		ChangeWPUtil.CHANGELOCK = false;
	}

	/**
	 * Decodes the asset and compares it pixel by pixel with the system wallpaper, using the asset
	 * name as the failure message.
	 */
	void assertWallpaper(String asset) throws IOException {
		assertTrue(asset, BitmapFactory.decodeStream(context.getAssets().open(asset))
				.sameAs(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
	}

	/**
	 * Fires every scheduled alarm whose saved intent carries this hour, then idles the main looper
	 * so the resulting broadcast is handled; an intent without the extra reads as -1.
	 */
	void fire(int hour) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : MainActivityTest.alarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("hour", -1) == hour) {
				shadowOf(am).fireAlarm(alarm);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dailyAlarmSetsThatHoursPicture() throws IOException {
		MainActivityTest.launch().findViewById(R.id.runCheckBox).performClick();
		fire(13);
		assertWallpaper("pic13.jpg");
	}

	@Test
	public void lockIgnoresSecondChangeUntilRunIsChecked() throws IOException {
		CheckBox run = MainActivityTest.launch().findViewById(R.id.runCheckBox);
		run.performClick();
		// The lock taken by the hour 13 change makes the hour 20 alarm leave the wallpaper alone,
		// and unchecking then checking run again is expected to clear it.
		fire(13);
		fire(20);
		assertWallpaper("pic13.jpg");
		run.performClick();
		run.performClick();
		fire(20);
		assertWallpaper("pic20.jpg");
	}

	@Test
	public void broadcastWithoutHourSetsPic6() throws IOException {
		context.sendBroadcast(new Intent(context, ChangeWPReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertWallpaper("pic6.jpg");
	}

	@Test
	public void setWallPaperFromResource() {
		new ChangeWPUtil(context).setWallPaper(android.R.drawable.star_on, context);
		assertTrue(wallpaperManager.hasResourceWallpaper(android.R.drawable.star_on));
	}
}
