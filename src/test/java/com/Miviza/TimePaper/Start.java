package com.Miviza.TimePaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, run by name: opens MainActivity as the launcher does and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : new int[] { R.id.autostartCheckBox, R.id.runCheckBox }) {
			CheckBox box = (CheckBox) activity.findViewById(id);
			System.out.println("[" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		System.out.println(shadowOf(am).getScheduledAlarms().size() + " alarms pending");
	}
}
