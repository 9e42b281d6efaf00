package com.ixrilix.android.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class Utils {

    /**
     * A cached image file older than this (in ms) is timed out.
     */
    private static final long CACHED_FILE_TIMEOUT = 3L * 24 * 60 * 60 * 1000;

    /**
     * The separator of the urls in the ad server's track url lists
     */
    public static final String TRACK_URL_SEPARATOR = "|";

    public static String concatString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The method to tell whether a cached file is timed out
     * @param fileName a name that starts with its yyyyMMddHHmmss download time
     * @return true when the file is too old or its name does not parse
     */
    public static boolean isCachedFileTimeout(String fileName) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            format.setLenient(false);
            Date saved = format.parse(fileName.substring(0, 14));
            return System.currentTimeMillis() - saved.getTime() > CACHED_FILE_TIMEOUT;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The method to split a track url list of the ad server's answer
     * @param urls the urls, separated by TRACK_URL_SEPARATOR
     * @param into the list the urls are added to; empty parts are skipped
     */
    public static void splitTrackUrl(String urls, LinkedList<String> into) {
        for (String url : urls.split("\\" + TRACK_URL_SEPARATOR)) {
            if (url.trim().length() > 0) {
                into.add(url.trim());
            }
        }
    }

    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
        }
    }

    public static Bitmap convertStreamToBitmap(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }
}
