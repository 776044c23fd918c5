package com.facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's login, game request and share screens (not served here),
 * started for result and answered through CallbackManager.
 */
public class FacebookDialog
{
	public static final int LOGIN = 64001;
	public static final int GAME_REQUEST = 64002;
	public static final int SHARE = 64003;

	public static void show(Activity activity, int iRequestCode, Intent content)
	{
		activity.startActivityForResult(content.setAction("com.facebook.DIALOG"), iRequestCode);
	}

	/** No session is kept here. */
	public static void logOut()
	{
	}
}
