/*
 * Builds the PVPurchase for the given market with itself as listener. A connection that answers OK
 * starts the buy screen, its result is routed back through onActivityResult, and every outcome,
 * errors included, ends in onPurchaseCompletion.
 */
package com.jaltara.rann;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Started with "market_type" and "product_code": runs the purchase of that product, hands the
 * outcome to the engine and finishes.
 */
public class PVPurchaseActivity extends Activity implements PVPurchaseListener
{
	private PVPurchase m_Purchase = null;
	private String m_sProductCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_sProductCode = getIntent().getStringExtra("product_code");
		// Only market 1 yields a PVPurchase; the extra defaults to 0 when missing.
		m_Purchase = PVPurchase.CreatePurchase(getIntent().getIntExtra("market_type", 0));
		m_Purchase.Initialize(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		m_Purchase.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onInitCompletion()
	{
		m_Purchase.Purchase(m_sProductCode);
	}

	@Override
	public void onPurchaseCompletion(int iResultCode, String sTransactionInfo)
	{
		PVPurchase.onPurchaseResult(iResultCode, m_sProductCode, sTransactionInfo);
		// The connection is closed and the activity finished only after the engine has the result.
		m_Purchase.Finalize();
		finish();
	}

	@Override
	public void onError(int iErrorCode)
	{
		// The error code itself becomes the result code, with no transaction info.
		onPurchaseCompletion(iErrorCode, null);
	}

	@Override
	public void onGetProductInfo(JSONArray jsonResult)
	{
	}

	@Override
	public void onNotCompletedPurchases(boolean bExistNotCompletedPurchases, ArrayList<String> aProductCode, ArrayList<String> aTransactionInfo)
	{
	}
}
