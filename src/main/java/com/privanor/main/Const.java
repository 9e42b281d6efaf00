package com.privanor.main;

public class Const {
	/** Turned on by the config server's goapk2=1 (PackageIns.getIni). */
	public static boolean isshow = false;
	/** The app's folder on the SD card. */
	public static final String SdPath = "timeoff";
}
