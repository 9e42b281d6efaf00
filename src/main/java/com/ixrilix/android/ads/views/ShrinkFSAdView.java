package com.ixrilix.android.ads.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixrilix.android.ads.controllers.ShrinkFSAdController;

/**
 * The view of the shrink full-screen ad; a tap on it is the ad's click.
 */
public class ShrinkFSAdView extends ImageView implements View.OnClickListener {

    private ShrinkFSAdController mController;

    public ShrinkFSAdView(Context context) {
        super(context);
    }

    public void setController(ShrinkFSAdController controller) {
        mController = controller;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mController.onClickShrinkFSAd();
    }
}
