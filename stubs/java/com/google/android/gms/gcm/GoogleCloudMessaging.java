package com.google.android.gms.gcm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging (not served here): issues one registration token for each
 * sender ID and keeps it.
 */
public class GoogleCloudMessaging
{
	private static final Map<String, String> sTokens = new HashMap<String, String>();

	public static GoogleCloudMessaging getInstance(Context context)
	{
		return new GoogleCloudMessaging();
	}

	public String register(String sSenderID)
	{
		if (!sTokens.containsKey(sSenderID))
		{
			sTokens.put(sSenderID, UUID.randomUUID().toString());
		}
		return sTokens.get(sSenderID);
	}
}
