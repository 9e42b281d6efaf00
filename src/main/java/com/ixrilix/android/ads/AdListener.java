package com.ixrilix.android.ads;

import com.ixrilix.android.ads.views.ShrinkFSAdView;

/**
 * Told by a controller whether its ad was received.
 */
public interface AdListener {

    void onReceiveShrinkFSAd(ShrinkFSAdView view);

    void onFailedToReceiveShrinkFSAd(ShrinkFSAdView view);
}
