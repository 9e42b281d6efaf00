package com.ixrilix.android.ads.controllers;

/**
 * Ends one run of a controller's receive-ad job.
 */
public class RecvAdJobHandle {

    public volatile boolean stopped;
}
