package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager (not served here): hands each activity result
 * to the callback registered for its request code.
 */
public class CallbackManager
{
	/** RESULT_OK with the extra "result" is a success; any other answer a cancel or error. */
	public interface Callback
	{
		void onSuccess(String sResult);
		void onCancel();
	}

	public static class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager();
		}
	}

	private final Map<Integer, Callback> m_Callbacks = new HashMap<Integer, Callback>();

	public void registerCallback(int iRequestCode, Callback callback)
	{
		m_Callbacks.put(iRequestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		Callback callback = m_Callbacks.get(requestCode);
		if (null == callback)
		{
			return false;
		}

		String sResult = (null != intent) ? intent.getStringExtra("result") : null;
		if (Activity.RESULT_OK == resultCode && null != sResult)
		{
			callback.onSuccess(sResult);
		}
		else
		{
			callback.onCancel();
		}
		return true;
	}
}
