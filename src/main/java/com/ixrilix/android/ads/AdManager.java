package com.ixrilix.android.ads;

import android.content.Context;

/**
 * The app's settings of the ad library.
 */
public class AdManager {

    private static String sAdspaceId = "";

    private static String sShrinkFSAdspaceId = "";

    private static boolean sDebugMode;

    /**
     * The method to configure the library
     * @param context the app's context, which the library keeps
     * @param adspaceId the banner's adspace id
     * @param shrinkFSAdspaceId the shrink full-screen ad's adspace id
     * @param debugMode whether the ad server's url is read from the app's config file
     */
    public static void init(Context context, String adspaceId, String shrinkFSAdspaceId, boolean debugMode) {
        AdEngine.getAdEngine().mContext = context.getApplicationContext();
        sAdspaceId = adspaceId;
        sShrinkFSAdspaceId = shrinkFSAdspaceId;
        sDebugMode = debugMode;
    }

    public static String getAdspaceId() {
        return sAdspaceId;
    }

    public static String getShrinkFSAdspaceId() {
        return sShrinkFSAdspaceId;
    }

    public static boolean getDebugMode() {
        return sDebugMode;
    }
}
