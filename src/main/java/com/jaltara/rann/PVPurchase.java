package com.jaltara.rann;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Map;

/**
 * The store of one market (1: Google Play). It answers the listener given to Initialize; the
 * transaction info of a purchase is its purchase token.
 */
public class PVPurchase
{
	private static final int RC_BUY = 1001;
	private Activity m_Activity = null;
	private PVPurchaseListener m_Listener = null;

	public static native void onPurchaseResult(int iResultCode, String sProductCode, String sTransactionInfo);
	public static native void onGetProductInfoResult(int iResultCode, String sJSON);

	public static PVPurchase CreatePurchase(int iMarket)
	{
		return (1 == iMarket) ? new PVPurchase() : null;
	}

	public void Initialize(Activity activity, PVPurchaseListener listener)
	{
		m_Activity = activity;
		m_Listener = listener;

		int iResult = BillingClient.startConnection();
		if (BillingClient.OK == iResult)
		{
			listener.onInitCompletion();
		}
		else
		{
			listener.onError(iResult);
		}
	}

	public void GetProductInfo(ArrayList<String> aProductCode)
	{
		m_Listener.onGetProductInfo(new JSONArray(BillingClient.querySkuDetails(aProductCode)));
	}

	/**
	 * Starts the store's buy screen; its answer comes to onActivityResult of the activity given
	 * to Initialize.
	 */
	public void Purchase(String sProductCode)
	{
		m_Activity.startActivityForResult(BillingClient.getBuyIntent(sProductCode), RC_BUY);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (RC_BUY == requestCode)
		{
			String sToken = BillingClient.onBuyResult(resultCode);
			m_Listener.onPurchaseCompletion(null != sToken ? 1 : 0, sToken);
		}
	}

	public void CheckNotCompletedPurchases()
	{
		Map<String, String> owned = BillingClient.queryPurchases();
		m_Listener.onNotCompletedPurchases(!owned.isEmpty(), new ArrayList<String>(owned.values()), new ArrayList<String>(owned.keySet()));
	}

	public void Finalize()
	{
		BillingClient.endConnection();
	}
}
