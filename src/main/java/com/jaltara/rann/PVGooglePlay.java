/*
 * Sign-in goes in two steps: GooglePlaySignIn keeps the callback ID and asks for GET_ACCOUNTS
 * unless it is already granted, and the permission answer must be handed to CheckPermissionResult,
 * which opens the sign-in screen or reports 0. The activity must route every screen result to
 * onResult, which reports sign-in as 1 or 0 and loads a saved game picked from the list. Init must
 * run before any screen opens, and onStop clears the activity.
 */
package com.jaltara.rann;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.games.Games;

/**
 * Google Play games services: sign-in after its runtime permission, sign-out, achievements and
 * the saved game. Its screens answer through the activity's onActivityResult.
 */
public class PVGooglePlay
{
	/**
	 * Public so the activity can recognise these results; onResult ignores RC_ACHIEVEMENT answers.
	 */
	public static final int RC_SIGN_IN = 9001;
	public static final int RC_ACHIEVEMENT = 9002;
	public static final int RC_SAVED_GAMES = 9999;
	private static final int RC_PERMISSION = 9003;
	private Activity m_Activity = null;
	private int m_iCallbackID = 0;

	native static void onSignResult(int iCallbackID, int iResultCode);
	native static void onLoadCloudData(byte[] abData);

	public void Init(Activity activity)
	{
		m_Activity = activity;
	}

	public void onStop()
	{
		m_Activity = null;
	}

	/**
	 * A saved game picked on the saved-games screen is loaded and handed to the engine.
	 */
	public void onResult(int requestCode, int resultCode, Intent intent)
	{
		if (RC_SIGN_IN == requestCode)
		{
			// The reported ID is the one GooglePlaySignIn stored, so overlapping sign-ins share
			// the latest.
			onSignResult(m_iCallbackID, Games.signIn(resultCode, intent) ? 1 : 0);
		}
		else if (RC_SAVED_GAMES == requestCode && Activity.RESULT_OK == resultCode)
		{
			LoadCloudData();
		}
	}

	public void GooglePlaySignIn(int iCallbackID)
	{
		m_iCallbackID = iCallbackID;

		if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(m_Activity, Manifest.permission.GET_ACCOUNTS))
		{
			CheckPermissionResult(true);
		}
		else
		{
			ActivityCompat.requestPermissions(m_Activity, new String[] { Manifest.permission.GET_ACCOUNTS }, RC_PERMISSION);
		}
	}

	public void CheckPermissionResult(boolean bGrantedAll)
	{
		if (bGrantedAll)
		{
			m_Activity.startActivityForResult(Games.getSignInIntent(), RC_SIGN_IN);
		}
		else
		{
			onSignResult(m_iCallbackID, 0);
		}
	}

	public void GooglePlaySignOut(int iCallbackID)
	{
		Games.signOut();
		// No screen: answers 1 at once under the ID passed in.
		onSignResult(iCallbackID, 1);
	}

	public void OpenAchievement()
	{
		m_Activity.startActivityForResult(Games.getAchievementsIntent(), RC_ACHIEVEMENT);
	}

	public void UnlockAchievement(byte[] aucParam)
	{
		// The achievement ID arrives as bytes and is read as UTF-8.
		Games.unlock(RMUtil.ConvertByteToUTF8String(aucParam));
	}

	public void SaveToCloud(byte[] data)
	{
		Games.writeSnapshot(data);
	}

	public void LoadCloudData()
	{
		onLoadCloudData(Games.readSnapshot());
	}

	public void ViewCloudData()
	{
		m_Activity.startActivityForResult(Games.getSavedGamesIntent(), RC_SAVED_GAMES);
	}
}
