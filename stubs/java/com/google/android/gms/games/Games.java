package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play games services (not served here): keeps the signed-in player,
 * unlocked achievements and the saved game. Its screens are activities started for result.
 */
public class Games
{
	private static String sPlayer = null;
	public static final Set<String> sUnlocked = new HashSet<String>();
	private static byte[] sSnapshot = null;

	public static Intent getSignInIntent()
	{
		return new Intent("com.google.android.gms.games.SIGN_IN");
	}

	/** The sign-in screen's answer: RESULT_OK with the extra "player". */
	public static boolean signIn(int iResultCode, Intent intent)
	{
		sPlayer = (Activity.RESULT_OK == iResultCode && null != intent) ? intent.getStringExtra("player") : null;
		return null != sPlayer;
	}

	public static void signOut()
	{
		sPlayer = null;
	}

	public static Intent getAchievementsIntent()
	{
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public static Intent getSavedGamesIntent()
	{
		return new Intent("com.google.android.gms.games.SHOW_SAVED_GAMES");
	}

	public static void unlock(String sAchievementID)
	{
		sUnlocked.add(sAchievementID);
	}

	public static void writeSnapshot(byte[] abData)
	{
		sSnapshot = abData.clone();
	}

	public static byte[] readSnapshot()
	{
		return sSnapshot;
	}
}
