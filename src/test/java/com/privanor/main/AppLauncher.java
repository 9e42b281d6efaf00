package com.privanor.main;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import stubs.StandInServer;

/**
 * The start command (see README): runs the app in Robolectric, its host here, against the stand-in
 * server on stubs/www for -Drun.seconds (20 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		new StandInServer(new File("stubs/www"), 0).useAsProxy();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		MainLooper.idleUntil(() -> false, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Long.getLong reads the system property run.seconds, falling back to 20; since the
		// condition never holds, the wait lasts that long.
		MainLooper.idleUntil(() -> false, Long.getLong("run.seconds", 20) * 1000);
		ViewGroup content = main.get().findViewById(android.R.id.content);
		// The first child of android.R.id.content is the ShrinkFSAdView given to setContentView.
		// Its drawable stays null until an ad image is set, hence the null checks.
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable();
		Bitmap image = shown == null ? null : shown.getBitmap();
		System.out.println("the ad view shows " + (image == null ? "no image" : image.getWidth() + "x" + image.getHeight() + " image"));
		main.pause().stop().destroy();
	}
}
