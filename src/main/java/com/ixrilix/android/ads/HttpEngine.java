package com.ixrilix.android.ads;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * The ad library's HTTP requests.
 */
public class HttpEngine {

    private static final int TIMEOUT = 20000;

    /**
     * The method to open a GET request
     * @param url the url
     * @return the body's stream; a failure is thrown unchecked
     */
    public InputStream requestGet(String url) {
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            return conn.getInputStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The method to open a GET request that carries the adspace id to the server
     * @param url the url
     * @param adspaceId the adspace id, sent as the parameter sid
     * @return the body's stream
     */
    public InputStream requestGet(String url, String adspaceId) throws IOException {
        return requestGet(Utils.concatString(url, url.indexOf('?') < 0 ? "?" : "&", "sid=",
                URLEncoder.encode(adspaceId, "UTF-8")));
    }

    /**
     * The method to send a report: a GET whose body is read and dropped
     * @param url the url
     */
    public void requestSend(String url) throws IOException {
        InputStream is = requestGet(url);
        try {
            byte[] buffer = new byte[1024];
            while (is.read(buffer) > 0) {
            }
        } finally {
            closeStream(is);
        }
    }

    public void closeStream(InputStream is) {
        Utils.closeStream(is);
    }
}
