package com.jaltara.rann;

import java.io.Serializable;

/**
 * One local push, carried to RMPushService in the Intent extra "PushInfo".
 */
public class RMPushInfo implements Serializable
{
	public Class<?> m_ActivityClass;
	public long m_uiOccurT;
	public String m_sTitle;
	public String m_sText;
	public String m_sIconName;
	public String m_sSmallIconName;
	public String m_sSoundName;
	public String m_sPushID;
}
