package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (not served here): reports each call as one
 * Log line under its class name.
 */
public class AppEventsLogger
{
	private static final String TAG = "AppEventsLogger";

	public static void activateApp(Application application)
	{
		Log.d(TAG, "activateApp " + application.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context)
	{
		return new AppEventsLogger();
	}

	public void logEvent(String sEvent)
	{
		Log.d(TAG, "logEvent " + sEvent);
	}

	public void logPurchase(BigDecimal amount, Currency currency)
	{
		Log.d(TAG, "logPurchase " + amount + " " + currency);
	}
}
