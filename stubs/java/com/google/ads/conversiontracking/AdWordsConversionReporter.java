package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for AdWords conversion tracking (not served here): reports each call as one Log line
 * under its class name.
 */
public class AdWordsConversionReporter
{
	private static final String TAG = "AdWordsConversionReporter";

	public static void registerReferrer(Context context, Uri uri)
	{
		Log.d(TAG, "registerReferrer " + uri);
	}

	public static void reportWithConversionId(Context context, String sConversionID, String sLabel, String sValue, boolean bRepeatable)
	{
		Log.d(TAG, "reportWithConversionId " + sConversionID + " " + sLabel + " " + sValue + " " + bRepeatable);
	}
}
