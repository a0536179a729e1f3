package com.Miviza.TimePaper;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, run by name: opens MainActivity as the launcher does and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Has no asserts: it passes whatever state launch shows and only reports it.
	 */
	@Test
	public void start() {
		MainActivity activity = MainActivityTest.launch();
		for (int id : new int[] { R.id.autostartCheckBox, R.id.runCheckBox }) {
			CheckBox box = MainActivityTest.box(activity, id);
			System.out.println("[" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
		}
		System.out.println(MainActivityTest.alarms().size() + " alarms pending");
	}
}
