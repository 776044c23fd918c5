package com.igaworks;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the IgaWorks SDK (not served here): reports each call as one Log line under its
 * class name.
 */
public class IgawCommon
{
	private static final String TAG = "IgawCommon";

	public static void startApplication(Activity activity)
	{
		Log.d(TAG, "startApplication");
	}

	public static void startSession(Activity activity)
	{
		Log.d(TAG, "startSession");
	}

	public static void endSession()
	{
		Log.d(TAG, "endSession");
	}
}
