/*
 * These tests check the broadcast receiver that powers the device off at a time saved for the
 * current weekday. Before each test the log file named by the SU_LOG environment variable is
 * deleted, and a boot broadcast is sent so the receiver can register for time broadcasts. Each
 * day's schedule lives in the app's files as "hour,minute,checked". A power-off shows up as a
 * toast and as "reboot -p" written to that log.
 */
package com.privanor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeChangeBroadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * SU_LOG must be set in the environment, or new File(null) throws a NullPointerException and
	 * every test fails at construction.
	 */
	private final File suLog = new File(System.getenv("SU_LOG"));
	private final Calendar now = Calendar.getInstance();

	@Before
	public void boot() throws Exception {
		suLog.delete();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// When done is always true and the wait is 0, one pass runs the queued main-looper
		// messages and returns.
		MainLooper.idleUntil(() -> true, 0);
	}

	private void saveToday(int minute, boolean checked) throws Exception {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the files are 0.txt to 6.txt; for example,
		// Wednesday gives 3.txt.
		FileOutputStream out = app.openFileOutput((now.get(Calendar.DAY_OF_WEEK) - 1) + ".txt", 0);
		// For example, 14:05 and checked writes "14,5,true".
		out.write((now.get(Calendar.HOUR_OF_DAY) + "," + minute + "," + checked).getBytes());
		out.close();
	}

	private void send(String action) throws Exception {
		app.sendBroadcast(new Intent(action));
		MainLooper.idleUntil(() -> true, 0);
	}

	@Test
	public void bootRegistersTheReceiverForTimeBroadcasts() throws Exception {
		// A manifest receiver gets the platform's restricted context, which refuses registerReceiver.
		Constructor<?> restricted = Class.forName("android.app.ReceiverRestrictedContext").getDeclaredConstructor(Context.class);
		// The constructor is not public, so reflection must open it first.
		restricted.setAccessible(true);
		TimeChangeBroad receiver = new TimeChangeBroad();
		receiver.onReceive((Context) restricted.newInstance(app), new Intent(Intent.ACTION_BOOT_COMPLETED));
		boolean registered = false;
		// The restricted context refuses registerReceiver, so finding this receiver instance here
		// shows it registered through the application instead.
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			IntentFilter filter = wrapper.getIntentFilter();
			// Both actions must be in the same filter for the receiver to count.
			registered |= wrapper.getBroadcastReceiver() == receiver
					&& filter.hasAction(Intent.ACTION_TIME_TICK) && filter.hasAction(Intent.ACTION_TIME_CHANGED);
		}
		assertTrue(registered);
	}

	@Test
	public void aTimeTickAtTodaysSavedTimePowersOff() throws Exception {
		saveToday(now.get(Calendar.MINUTE), true);
		send(Intent.ACTION_TIME_TICK);
		// The toast is already up once send returns, but the power-off itself comes later, so the
		// log is polled for up to 5 seconds.
		assertEquals("Poweroff will start in 3 seconds", ShadowToast.getTextOfLatestToast());
		assertTrue(MainLooper.idleUntil(() -> suLog.exists()
				&& Files.readAllLines(suLog.toPath()).contains("reboot -p"), 5000));
	}

	@Test
	public void noScheduleAnUncheckedDayOrAnotherMinuteDoesNotPowerOff() throws Exception {
		// No file exists for today yet, so this tick has no schedule to match.
		send(Intent.ACTION_TIME_TICK);
		saveToday(now.get(Calendar.MINUTE), false);
		send(Intent.ACTION_TIME_TICK);
		// The modulo wraps minute 59 to 0, so the saved minute always differs from the current
		// one.
		saveToday((now.get(Calendar.MINUTE) + 1) % 60, true);
		send(Intent.ACTION_TIME_CHANGED);
		// The pause gives any late power-off time to write the log before the test asserts that
		// nothing was written.
		Thread.sleep(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(suLog.exists());
	}
}
