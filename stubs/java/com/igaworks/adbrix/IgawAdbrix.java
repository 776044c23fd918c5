package com.igaworks.adbrix;

import android.util.Log;

/**
 * Stand-in for IgaWorks' Adbrix (not served here): reports each call as one Log line under its
 * class name.
 */
public class IgawAdbrix
{
	private static final String TAG = "IgawAdbrix";

	public static void retention(String sActivity)
	{
		Log.d(TAG, "retention " + sActivity);
	}

	public static void firstTimeExperience(String sActivity)
	{
		Log.d(TAG, "firstTimeExperience " + sActivity);
	}

	public static void buy(String sProduct)
	{
		Log.d(TAG, "buy " + sProduct);
	}
}
