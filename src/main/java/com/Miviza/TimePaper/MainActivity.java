/*
 * Shows two checkboxes whose states are read from and written to DataStoreUtil under the keys run
 * and autostart. Turning run on clears the wallpaper lock and schedules all hourly alarms, and
 * turning it off cancels them; autostart is only stored. Alarms are also rescheduled on each
 * creation while run is set.
 */
package com.Miviza.TimePaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class MainActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	boolean run = true;
	ChangeWPUtil changeWPUtil;
	boolean autostart = true;
	private CheckBox autostartCheckBox;
	private CheckBox runCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		changeWPUtil = new ChangeWPUtil(this);
		init();
		autostartCheckBox.setChecked(autostart);
		runCheckBox.setChecked(run);
		// Listeners attach after the initial setChecked calls, so restoring saved state neither
		// rewrites storage nor toggles alarms.
		runCheckBox.setOnCheckedChangeListener(this);
		autostartCheckBox.setOnCheckedChangeListener(this);
		if (runCheckBox.isChecked()) {
			changeWPUtil.setTime();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.autostartCheckBox:
			if (isChecked) {
				DataStoreUtil.put(this, "autostart", true);
			} else {
				DataStoreUtil.put(this, "autostart", false);
			}
			break;
		case R.id.runCheckBox:
			if (isChecked) {
				// Cleared so that a change fired at once by setTime is not dropped by a lock still
				// held from an earlier change.
				ChangeWPUtil.CHANGELOCK = false;
				changeWPUtil.setTime();
				DataStoreUtil.put(this, "run", true);
			} else {
				DataStoreUtil.put(this, "run", false);
				changeWPUtil.cancleTime();
			}

			break;

		default:
			break;
		}

	}

	private void init() {
		run = DataStoreUtil.getBoolean(this, "run");
		autostart = DataStoreUtil.getBoolean(this, "autostart");
		autostartCheckBox = findViewById(R.id.autostartCheckBox);
		runCheckBox = findViewById(R.id.runCheckBox);
	}
}
