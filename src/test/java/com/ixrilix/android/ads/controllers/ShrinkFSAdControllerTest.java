/*
 * Runs ShrinkFSAdController end to end in Robolectric, wired as MainActivity wires it, against
 * StandInServer serving stubs/www or a temp folder. Each test first calls join to build the
 * server, the library settings, the view, a listener and the banner controller; @After stops both
 * controllers and the server. Checks count the request lines the server records, such as "GET
 * url", and wait for them through MainLooper.idleUntil with a time limit. The listener records
 * each callback as "received" or "failed" in told.
 */
package com.ixrilix.android.ads.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.ixrilix.android.ads.AdEngine.ERecvAdStatus;
import com.ixrilix.android.ads.AdListener;
import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.views.ShrinkFSAdView;
import com.privanor.main.MainLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.StandInServer;

/** The shrink full-screen ad, joined as MainActivity joins it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class ShrinkFSAdControllerTest {
    /**
     * ADSERVER_URL plus "?fc=". As a prefix it matches every ad request, whatever fc value
     * follows.
     */
    private static final String AD_REQUEST = "GET http://ads.example/ixrilix/ad.xml?fc=";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the listener may add to it on a thread other than the test's.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<String>());
    private StandInServer server;
    private ShrinkFSAdController controller;
    private ShrinkFSAdView view;
    private AdViewController adViewController;

    private void join(String www) throws Exception {
        server = new StandInServer(new File(www), 0).useAsProxy();
        // With debug mode off, the ad request uses ADSERVER_URL instead of the app's config file.
        AdManager.init(app, "banner", "shrinkfs", false);
        view = new ShrinkFSAdView(app);
        controller = new ShrinkFSAdController(app);
        controller.setShrinkFSAdView(view);
        controller.setAdListener(new AdListener() {
            public void onReceiveShrinkFSAd(ShrinkFSAdView v) {
                told.add("received");
            }

            public void onFailedToReceiveShrinkFSAd(ShrinkFSAdView v) {
                told.add("failed");
            }
        });
        adViewController = new AdViewController(app);
        controller.setAdViewController(adViewController);
    }

    @After
    public void stop() {
        controller.stop();
        adViewController.stop();
        server.stop();
    }

    private int count(String part) {
        int n = 0;
        // Holds the list's lock while iterating, since requests may be added meanwhile.
        synchronized (server.requests) {
            for (String line : server.requests) {
                n += line.contains(part) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * True once at least n recorded requests contain part, within millis.
     */
    private boolean waitForRequests(String part, int n, long millis) throws Exception {
        return MainLooper.idleUntil(() -> count(part) >= n, millis);
    }

    @Test
    public void theAdIsShownAndItsImpressionsAreSent() throws Exception {
        join("stubs/www");
        controller.start();
        // The two impression tracks come from one track list in the answer, split on
        // TRACK_URL_SEPARATOR. Exactly one 203 report is expected, ending in the "&sid=" part from
        // setupMaParams.
        assertTrue(waitForRequests("track.example/imp1", 1, 10000));
        assertTrue(waitForRequests("track.example/imp2", 1, 2000));
        assertEquals(1, count("GET http://ads.example/ixrilix/report?e=203,0,0,0&sid=shrinkfs"));
        assertEquals("[received]", told.toString());
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTapOpensTheBrowserAndSendsTheClickTracks() throws Exception {
        join("stubs/www");
        controller.start();
        assertTrue(MainLooper.idleUntil(() -> !told.isEmpty(), 10000));
        view.performClick();
        // A tap goes through onClickShrinkFSAd to AdEngine.openBrowser; Robolectric keeps the
        // started intent, so the test can read it here.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://ads.example/landing.html", browser.getDataString());
        assertTrue(waitForRequests("track.example/clk1", 1, 5000));
        assertTrue(waitForRequests("track.example/clk2", 1, 2000));
        assertEquals(1, count("GET http://ads.example/ixrilix/report?e=204,0,0,0&sid=shrinkfs"));
    }

    @Test
    public void stopEndsBothJobsAndTheBannerControllerLater() throws Exception {
        join("stubs/www");
        controller.start();
        assertTrue(waitForRequests("track.example/imp2", 1, 10000));
        controller.stop();
        // stop leaves the banner controller running; it is expected to stop on its own within 17
        // s. After that a tap must send no click report and cause no second ad request.
        assertFalse(adViewController.mStop);
        assertTrue(MainLooper.idleUntil(() -> adViewController.mStop, 17000));
        view.performClick();
        Thread.sleep(500);
        assertEquals(1, count(AD_REQUEST));
        assertEquals(0, count("report?e=204"));
    }

    @Test
    public void theSecondCycleReadsTheCachedImageAndTimedOutFilesAreDeleted() throws Exception {
        File timedOut = new File("/sdcard/ad/shfsImg/20000101000000fsImg.tmp");
        timedOut.getParentFile().mkdirs();
        timedOut.createNewFile();
        Files.write(app.getFileStreamPath("ixrilixShrinkFSImgs.fc").toPath(),
                ("http://ads.example/img/old.png|||" + timedOut.getAbsolutePath() + "\n").getBytes());
        join("stubs/www");
        controller.start();
        assertTrue(waitForRequests("track.example/imp1", 2, 15000));
        assertFalse(timedOut.exists());
        assertEquals(2, count(AD_REQUEST));
        assertEquals(1, count("img/shrinkfs.png"));
    }

    @Test
    public void theFcValueGoesBackWithTheNextAdRequest() throws Exception {
        join("stubs/www");
        controller.start();
        assertTrue(waitForRequests(AD_REQUEST, 2, 15000));
        // With no saved fc, the first request is "...?fc=&sid=shrinkfs". readAdserverInfo saves
        // the answer's fc, here 3, so the next request is "...?fc=3&sid=shrinkfs".
        assertEquals(AD_REQUEST + "&sid=shrinkfs", server.requests.get(0));
        assertEquals(1, count(AD_REQUEST + "3&sid=shrinkfs"));
    }

    @Test
    public void theBannerControllerMovesOnlyWhenTheShrinkControllerSetsItsStatus() throws Exception {
        join("stubs/www");
        Thread.sleep(500);
        // Before start the banner is idle and nothing is requested. After one banner fetch its job
        // sets EIdle. It only passes through ERefreshAd when mAutoRefresh is on, so EIdle here
        // together with a single fetch shows that no refresh cycle was begun.
        assertEquals(ERecvAdStatus.EIdle, adViewController.mRunState);
        assertTrue(server.requests.isEmpty());
        controller.start();
        assertTrue(waitForRequests("img/banner.png", 1, 10000));
        Thread.sleep(500);
        assertEquals(ERecvAdStatus.EIdle, adViewController.mRunState);
        assertEquals(1, count("img/banner.png"));
    }

    @Test
    public void anAnswerThatDoesNotParseTellsTheListenerAndRefreshesAfter15s() throws Exception {
        File www = Files.createTempDirectory("www").toFile();
        new File(www, "ixrilix").mkdir();
        // This body has no element, so readAdserverInfo throws and the listener is told "failed".
        Files.write(new File(www, "ixrilix/ad.xml").toPath(), "no ad today".getBytes());
        join(www.getPath());
        controller.start();
        assertTrue(MainLooper.idleUntil(() -> !told.isEmpty(), 10000));
        assertEquals("[failed]", told.toString());
        // No second ad request within 13 s, and one within the next 4 s. This places the retry
        // near 15 s, the same as the fallback refresh time AdViewController uses when refTime does
        // not parse.
        assertFalse(waitForRequests(AD_REQUEST, 2, 13000));
        assertTrue(waitForRequests(AD_REQUEST, 2, 4000));
    }
}
