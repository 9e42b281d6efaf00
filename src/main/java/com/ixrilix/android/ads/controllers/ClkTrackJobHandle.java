package com.ixrilix.android.ads.controllers;

/**
 * Ends one run of a controller's click-track job.
 */
public class ClkTrackJobHandle {

    public volatile boolean stopped;
}
