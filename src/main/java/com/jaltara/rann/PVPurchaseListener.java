/*
 * Callbacks PVPurchase reports to: connection, product info, buy result and unconsumed purchases;
 * PVPurchaseActivity implements them.
 */
package com.jaltara.rann;

import org.json.JSONArray;

import java.util.ArrayList;

public interface PVPurchaseListener
{
	void onGetProductInfo(JSONArray jsonResult);
	void onInitCompletion();
	void onPurchaseCompletion(int iResultCode, String sTransactionInfo);
	void onNotCompletedPurchases(boolean bExistNotCompletedPurchases, ArrayList<String> aProductCode, ArrayList<String> aTransactionInfo);
	void onError(int iErrorCode);
}
