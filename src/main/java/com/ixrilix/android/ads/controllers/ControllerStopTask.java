package com.ixrilix.android.ads.controllers;

import java.util.TimerTask;

/**
 * Stops the view controller of a shrink full-screen ad controller.
 */
public class ControllerStopTask extends TimerTask {

    private ShrinkFSAdController mController;

    public ControllerStopTask(ShrinkFSAdController controller) {
        mController = controller;
    }

    @Override
    public void run() {
        mController.adViewController.stop();
    }
}
