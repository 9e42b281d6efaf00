/*
 * Small app helpers. One pair reads and writes the int "num" in the shared preferences named by
 * StorageTools.prefsName, reading 0 when it is unset. Another reads an HTTP GET body into bytes
 * through StorageTools.getByte, and the last opens an app asset.
 */
package com.privanor.main;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Tools {
	public static int getNum(Context con) {
		return con.getSharedPreferences(StorageTools.prefsName, Context.MODE_PRIVATE).getInt("num", 0);
	}

	public static void setNum(Context con, int num) {
		// commit writes the value before returning; its boolean result is not checked here.
		con.getSharedPreferences(StorageTools.prefsName, Context.MODE_PRIVATE).edit().putInt("num", num).commit();
	}

	/** The body of an HTTP GET on url. */
	public static byte[] getBytesFromUrl(String url) throws IOException {
		URLConnection conn = new URL(url).openConnection();
		// Connect and read each wait up to 10 s.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return StorageTools.getByte(conn.getInputStream());
	}

	public static InputStream getAssetFile(Context con, String name) throws IOException {
		return con.getAssets().open(name);
	}
}
