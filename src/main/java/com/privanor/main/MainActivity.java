/*
 * Starts the app and its ad. onCreate calls PackageIns.getIni, configures the ad library with
 * fixed adspace ids and debug mode off, and makes a ShrinkFSAdView the whole content. It then
 * wires a ShrinkFSAdController to that view and to a new AdViewController before starting it.
 */
package com.privanor.main;

import android.app.Activity;
import android.os.Bundle;

import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.controllers.AdViewController;
import com.ixrilix.android.ads.controllers.ShrinkFSAdController;
import com.ixrilix.android.ads.views.ShrinkFSAdView;

/**
 * The launcher: reads the remote switch and shows the shrink full-screen ad.
 */
public class MainActivity extends Activity {
	private ShrinkFSAdController shrinkFSAdController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageIns.getIni(this);
		// This must run before the controllers start: AdEngine.openBrowser uses the context set
		// here, and setupAdspaceId reads these ids.
		AdManager.init(this, "timeoff-banner", "timeoff-shrinkfs", false);
		ShrinkFSAdView adView = new ShrinkFSAdView(this);
		setContentView(adView);
		shrinkFSAdController = new ShrinkFSAdController(this);
		shrinkFSAdController.setShrinkFSAdView(adView);
		shrinkFSAdController.setAdViewController(new AdViewController(this));
		shrinkFSAdController.start();
	}

	@Override
	protected void onDestroy() {
		// Stops the shrink controller's job threads along with the activity.
		shrinkFSAdController.stop();
		super.onDestroy();
	}
}
