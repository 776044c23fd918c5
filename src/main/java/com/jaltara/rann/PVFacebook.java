/*
 * Keeps one shared object that Init registers as the callback for the login, game-request and
 * share screens. Login, Invite and Share open their screen through Show, and the answer reaches
 * onSuccess or onCancel, which report 1 or 0 to the engine.
 */
package com.jaltara.rann;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookDialog;

/**
 * Facebook login, game requests and sharing. Each screen answers through the CallbackManager
 * given to Init, and the outcome goes to the engine with the callback ID of the last request.
 */
public class PVFacebook implements CallbackManager.Callback
{
	private static PVFacebook sInstance = null;
	private Activity m_Activity = null;
	/**
	 * Written by Show and read by both callbacks, so a request opened before the previous one is
	 * answered takes over its ID.
	 */
	private int m_iCallbackID = 0;

	native static void onResult(int iCallbackID, int iResultCode, String sData);

	public static PVFacebook GetInstance()
	{
		if (null == sInstance)
		{
			sInstance = new PVFacebook();
		}
		return sInstance;
	}

	public void Init(Activity activity, CallbackManager callbackManager)
	{
		m_Activity = activity;
		callbackManager.registerCallback(FacebookDialog.LOGIN, this);
		callbackManager.registerCallback(FacebookDialog.GAME_REQUEST, this);
		callbackManager.registerCallback(FacebookDialog.SHARE, this);
	}

	/**
	 * The next GetInstance then builds a new object with no activity, so Init must run again
	 * before any screen opens.
	 */
	public static void Destroy()
	{
		sInstance = null;
	}

	/**
	 * True asks for "public_profile"; false sends an empty permissions extra.
	 */
	public static void Login(int iCallbackID, boolean bNeedReadPermission)
	{
		GetInstance().Show(iCallbackID, FacebookDialog.LOGIN, new Intent().putExtra("permissions", bNeedReadPermission ? "public_profile" : ""));
	}

	public static void Logout(int iCallbackID)
	{
		FacebookDialog.logOut();
		// No screen is involved, so the engine is answered at once under the caller's ID, not
		// m_iCallbackID.
		onResult(iCallbackID, 1, null);
	}

	public void Invite(int iCallbackID, String sMessage, String sTo)
	{
		Show(iCallbackID, FacebookDialog.GAME_REQUEST, new Intent().putExtra("message", sMessage).putExtra("to", sTo));
	}

	public void Share(int iCallbackID, String sUri, String sHashTag)
	{
		Show(iCallbackID, FacebookDialog.SHARE, new Intent().putExtra("link", sUri).putExtra("hashtag", sHashTag));
	}

	private void Show(int iCallbackID, int iRequestCode, Intent content)
	{
		m_iCallbackID = iCallbackID;
		FacebookDialog.show(m_Activity, iRequestCode, content);
	}

	@Override
	public void onSuccess(String sResult)
	{
		onResult(m_iCallbackID, 1, sResult);
	}

	@Override
	public void onCancel()
	{
		onResult(m_iCallbackID, 0, null);
	}
}
