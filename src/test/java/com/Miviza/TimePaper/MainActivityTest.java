/*
 * Tests MainActivity's two check boxes, the flags stored behind them and the repeating alarms that
 * checking run schedules, reading each alarm's intent, trigger time and interval back from
 * Robolectric's AlarmManager shadow. Its static helpers launch the activity and list and verify
 * the alarms, and the boot and receiver tests reuse them.
 */
package com.Miviza.TimePaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The hours, ascending, at which exactly one daily alarm each is expected.
	 */
	static final int[] HOURS = { 5, 7, 8, 10, 11, 12, 13, 15, 16, 17, 19, 20, 21, 22 };

	static MainActivity launch() {
		// setup carries the activity through creation to resumed, so its startup code, including
		// alarm scheduling when run is stored, has already run.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static List<ScheduledAlarm> alarms() {
		Context context = RuntimeEnvironment.getApplication();
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Each alarm must target ChangeWPReceiver, trigger at the local hour named by its hour extra
	 * and repeat daily; comparing the sorted hours with HOURS as text then rules out missing,
	 * extra or duplicate hours.
	 */
	static void assertDailyAlarms() {
		List<Integer> hours = new ArrayList<Integer>();
		for (ScheduledAlarm alarm : alarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(ChangeWPReceiver.class.getName(), intent.getComponent().getClassName());
			int hour = intent.getIntExtra("hour", -1);
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(alarm.getTriggerAtMs());
			assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			hours.add(hour);
		}
		java.util.Collections.sort(hours);
		assertEquals(java.util.Arrays.toString(HOURS), hours.toString());
	}

	static CheckBox box(MainActivity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void launchWithNothingStoredShowsBothUncheckedAndNoAlarm() {
		MainActivity activity = launch();
		assertFalse(box(activity, R.id.autostartCheckBox).isChecked());
		assertFalse(box(activity, R.id.runCheckBox).isChecked());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void launchWithRunStoredSchedulesTheDailyAlarms() {
		DataStoreUtil.put(RuntimeEnvironment.getApplication(), "run", true);
		assertTrue(box(launch(), R.id.runCheckBox).isChecked());
		assertDailyAlarms();
	}

	@Test
	public void checkingRunSchedulesAndUncheckingCancels() {
		MainActivity activity = launch();
		box(activity, R.id.runCheckBox).performClick();
		assertDailyAlarms();
		assertTrue(DataStoreUtil.getBoolean(activity, "run"));

		box(activity, R.id.runCheckBox).performClick();
		assertTrue(alarms().isEmpty());
		assertFalse(DataStoreUtil.getBoolean(activity, "run"));
	}

	@Test
	public void checkingRunAt14FiresOnlyHour13AtOnce() {
		TimeZone zone = TimeZone.getDefault();
		long now = System.currentTimeMillis();
		// A zone where it is now 14:00
		TimeZone.setDefault(new SimpleTimeZone((int) ((180000000L - now % 86400000L) % 86400000L) - 43200000, "14"));
		try {
			box(launch(), R.id.runCheckBox).performClick();
			List<Integer> due = new ArrayList<Integer>();
			for (ScheduledAlarm alarm : alarms()) {
				// Only the 13:00 alarm should already be due; every other hour, earlier ones
				// included, must trigger after now.
				if (alarm.getTriggerAtMs() <= now) {
					due.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("hour", -1));
				}
			}
			assertEquals("[13]", due.toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void autostartIsStoredAndShownAtNextLaunch() {
		box(launch(), R.id.autostartCheckBox).performClick();
		// Each launch builds a new activity, so the checked state must come from the stored flag,
		// and a second click must clear it.
		assertTrue(box(launch(), R.id.autostartCheckBox).isChecked());
		box(launch(), R.id.autostartCheckBox).performClick();
		assertFalse(box(launch(), R.id.autostartCheckBox).isChecked());
	}

	@Test
	public void optionsMenuHoldsAbout() {
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		assertTrue(launch().onCreateOptionsMenu(menu));
		assertEquals("About", menu.findItem(R.id.about).getTitle().toString());
	}
}
