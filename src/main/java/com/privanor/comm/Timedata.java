package com.privanor.comm;

/** The power-off time saved for one weekday. */
public class Timedata {
	public boolean ischeck;
	public int HOUR;
	public int MIN;
}
