package com.privanor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PackageInsTest {
	@Rule
	public TemporaryFolder www = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, and useAsProxy points http.proxyHost and
		// http.proxyPort at it so the app's requests land here.
		server = new StandInServer(www.getRoot(), 0).useAsProxy();
		// Const.isshow is static and outlives a test in the same JVM, so it is reset to a known
		// off state first.
		Const.isshow = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void serveConfig(String content) throws Exception {
		// The server maps the request path onto its root, so this file answers GET
		// /myapp/timeoff.properties.
		File config = new File(www.getRoot(), "myapp/timeoff.properties");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), content.getBytes());
	}

	@Test
	public void theLauncherTurnsTheSwitchOnFromTheConfigServer() throws Exception {
		serveConfig("goapk2=1\n");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause().stop().destroy();
		assertTrue(Const.isshow);
		assertEquals(1, Tools.getNum(main.get()));
		// Through a proxy the request line carries the whole url, host and port included.
		assertEquals("GET http://config.example:8080/myapp/timeoff.properties", server.requests.get(0));
	}

	@Test
	public void aConfigWithoutGoapk2TurnsTheSwitchOff() throws Exception {
		serveConfig("other=1\n");
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Both values are preset to the opposite of the expected result, so the assertions prove
		// the fetch overwrote them.
		Tools.setNum(activity, 5);
		Const.isshow = true;
		PackageIns.getIni(activity);
		assertFalse(Const.isshow);
		assertEquals(0, Tools.getNum(activity));
	}

	@Test
	public void aCachedOneSkipsTheFetch() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Tools.setNum(activity, 1);
		PackageIns.getIni(activity);
		assertTrue(Const.isshow);
		// An empty request list proves no config request was made.
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void aBundledApkIsCopiedToTheAppsOwnFilesAndInstalled() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The intent is started later on the main looper, so the test pumps it for up to 5
		// seconds.
		PackageIns.installGetmusicApk(activity, "test.apk");
		// A one-element array lets the lambda hand back the intent it saw.
		Intent[] started = new Intent[1];
		assertTrue(MainLooper.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
		File apk = activity.getFileStreamPath("temp.apk");
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("file://" + apk.getAbsolutePath(), started[0].getDataString());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		assertArrayEquals(StorageTools.getByte(Tools.getAssetFile(activity, "test.apk")), Files.readAllBytes(apk.toPath()));
	}
}
