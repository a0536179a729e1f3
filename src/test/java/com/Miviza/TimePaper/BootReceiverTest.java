/*
 * Checks that a boot broadcast brings back the daily alarms only when the autostart and run flags
 * are both stored as true.
 */
package com.Miviza.TimePaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Stores both flags first, since the receiver reads them on delivery, then idles the main
	 * looper so the queued broadcast actually reaches it.
	 */
	void boot(boolean autostart, boolean run) {
		DataStoreUtil.put(context, "autostart", autostart);
		DataStoreUtil.put(context, "run", run);
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootWithAutostartAndRunSchedulesTheDailyAlarms() {
		boot(true, true);
		MainActivityTest.assertDailyAlarms();
	}

	@Test
	public void bootWithoutAutostartOrRunSchedulesNothing() {
		boot(false, true);
		assertTrue(MainActivityTest.alarms().isEmpty());
		// Autostart alone, with run off, must still leave no alarm.
		boot(true, false);
		assertTrue(MainActivityTest.alarms().isEmpty());
	}
}
