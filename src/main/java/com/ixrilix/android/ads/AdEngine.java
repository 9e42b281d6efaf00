package com.ixrilix.android.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The ad library's engine: its job states and the browser it opens.
 */
public class AdEngine {

    /**
     * The states of a controller's receive-ad job
     */
    public enum ERecvAdStatus {
        EIdle, EReceiveAd, EGetImgMaterial, EGetShrinkFSImgMaterial, ESendShrinkFSImpTrack,
        ESendShrinkFSThdImpTrack, ERefreshAd
    }

    /**
     * The states of a controller's click-track job
     */
    public enum EClkTrack {
        EIdle, ESendShrinkFSClkTrack, ESendShrinkFSThdClkTrack
    }

    private static final AdEngine sAdEngine = new AdEngine();

    /**
     * the context that AdManager.init gave the library
     */
    Context mContext;

    public static AdEngine getAdEngine() {
        return sAdEngine;
    }

    /**
     * The method to open a url in the browser, as a new task
     * @param url the url
     */
    public void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
