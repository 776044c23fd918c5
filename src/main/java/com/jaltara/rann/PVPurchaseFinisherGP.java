/*
 * Opens the billing connection and consumes the given token, telling the listener synchronously
 * whether both returned OK; Finalize closes the connection.
 */
package com.jaltara.rann;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

/**
 * Consumes the Google Play purchase whose token is the transaction info.
 */
public class PVPurchaseFinisherGP
{
	public interface FinishPurchaseListener
	{
		void onFinishComplete(PVPurchaseFinisherGP finisher, boolean bSuccess);
	}

	public void FinishPurchase(String sTransactionInfo, Context context, FinishPurchaseListener listener)
	{
		// Consume runs only after a connection answering OK; an unknown or already consumed token
		// gives false.
		boolean bSuccess = BillingClient.OK == BillingClient.startConnection() && BillingClient.OK == BillingClient.consume(sTransactionInfo);
		listener.onFinishComplete(this, bSuccess);
	}

	public void Finalize()
	{
		BillingClient.endConnection();
	}
}
