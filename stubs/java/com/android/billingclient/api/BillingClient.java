package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play billing (not served here). It answers unpaid: catalogue and owned
 * purchases stay empty and no purchase is paid unless a test's own call sets them.
 */
public class BillingClient
{
	public static final int OK = 0;
	public static final int ITEM_NOT_OWNED = 8;
	/** Product details by code. */
	public static final Map<String, JSONObject> sCatalogue = new HashMap<String, JSONObject>();
	/** Unconsumed purchases: token to product code. */
	public static final Map<String, String> sOwned = new LinkedHashMap<String, String>();
	public static boolean sPaid = false;
	/** OK, or a store error. */
	public static int sConnectResult = OK;
	private static String sBuying = null;

	public static int startConnection()
	{
		return sConnectResult;
	}

	public static void endConnection()
	{
		sBuying = null;
	}

	public static List<JSONObject> querySkuDetails(List<String> aSku)
	{
		List<JSONObject> aDetails = new ArrayList<JSONObject>();
		for (String sSku : aSku)
		{
			if (sCatalogue.containsKey(sSku))
			{
				aDetails.add(sCatalogue.get(sSku));
			}
		}
		return aDetails;
	}

	public static Intent getBuyIntent(String sSku)
	{
		sBuying = sSku;
		return new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sSku);
	}

	/** The buy screen's answer: the new purchase's token, or null when not paid. */
	public static String onBuyResult(int iResultCode)
	{
		if (Activity.RESULT_OK != iResultCode || !sPaid || null == sBuying)
		{
			return null;
		}
		String sToken = UUID.randomUUID().toString();
		sOwned.put(sToken, sBuying);
		return sToken;
	}

	public static Map<String, String> queryPurchases()
	{
		return new LinkedHashMap<String, String>(sOwned);
	}

	public static int consume(String sToken)
	{
		return (null != sOwned.remove(sToken)) ? OK : ITEM_NOT_OWNED;
	}
}
