package com.ixrilix.android.ads;

import android.util.Log;

/**
 * The ad library's log, written to android.util.Log.
 */
public class Logger {

    public void writeLog(String msg) {
        Log.d("IxriLix", msg);
    }
}
