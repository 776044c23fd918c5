package com.jaltara.rann;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's ID: made once and kept in the preferences, so every call and launch gives the
 * same one.
 */
public class PVAccount
{
	private String m_sDeviceID = null;

	native static void onLoadDeviceID(String sDeviceID);

	public void Initialize(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("com.jaltara.rann", Context.MODE_PRIVATE);
		m_sDeviceID = pref.getString("device_id", null);

		if (null == m_sDeviceID)
		{
			m_sDeviceID = UUID.randomUUID().toString();
			pref.edit().putString("device_id", m_sDeviceID).apply();
		}
	}

	public void LoadDeviceID()
	{
		onLoadDeviceID(m_sDeviceID);
	}
}
