package com.jaltara.rann;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers once for push with the sender ID, keeps the token in the given preferences and
 * hands it to the engine.
 */
public class PushMgr
{
	private Context m_Context;
	private String m_sSenderID;
	private SharedPreferences m_Preference;

	native static void onRegisterPushToken(String sToken);

	public PushMgr(Context context, String sSenderID, SharedPreferences Preference)
	{
		m_Context = context;
		m_sSenderID = sSenderID;
		m_Preference = Preference;
	}

	public void registerPushToken()
	{
		String sToken = m_Preference.getString("push_token", null);

		if (null == sToken)
		{
			sToken = GoogleCloudMessaging.getInstance(m_Context).register(m_sSenderID);
			m_Preference.edit().putString("push_token", sToken).apply();
		}

		onRegisterPushToken(sToken);
	}
}
