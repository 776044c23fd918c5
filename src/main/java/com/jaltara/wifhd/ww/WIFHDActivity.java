/*
 * Runs a native library inside an Android activity and connects it to platform services. The
 * lifecycle callbacks set up and release the Facebook, Google Play games, account, push and
 * analytics helpers. Public methods called from native code convert strings, run store purchases,
 * forward tracking events and clear cookies, and they return their results through NativeInterface
 * rather than return values. onCreate first moves files from older storage locations into the
 * directories returned by SetDefaultDirectories, and only then calls the superclass setup. Push
 * IDs carried by intents reach native code through SetPushMetaID, both on resume and on new
 * intents.
 */
package com.jaltara.wifhd.ww;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.jaltara.NativeInterface;
import com.jaltara.rann.PVAccount;
import com.jaltara.rann.PVFacebook;
import com.jaltara.rann.PVGooglePlay;
import com.jaltara.rann.PVPurchase;
import com.jaltara.rann.PVPurchaseActivity;
import com.jaltara.rann.PVPurchaseFinisherGP;
import com.jaltara.rann.PVPurchaseListener;
import com.jaltara.rann.PushMgr;
import com.jaltara.rann.RMFrameworkActivity;
import com.jaltara.rann.RMPushInfo;
import com.jaltara.rann.RMPushService;
import com.jaltara.rann.RMUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Currency;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class WIFHDActivity extends RMFrameworkActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	private final static String TAG = "RANN";
	private PushMgr m_PushMgr = null;
	private PVAccount m_PVAccount = null;
	/**
	 * Static and created in onCreate. onActivityResult passes every result to it, so it must exist
	 * before any activity result arrives.
	 */
	private static CallbackManager m_FacebookCallbackMgr = null;
	private PVGooglePlay m_PVGooglePlay = new PVGooglePlay();
	/**
	 * Filled by PVPGetProductInfo and read later, on a background thread, when that purchase
	 * object reports init completion.
	 */
	private ArrayList<String> m_aProductCode = null;
	/**
	 * Set by PVPGetProductInfo so the anonymous Runnable can pass this activity to
	 * PVPurchase.Initialize.
	 */
	private WIFHDActivity m_Activity;
	
	static
	{
		// Loads the native library when the class is initialized, before any native method
		// declared here can be called.
		System.loadLibrary("WIFHD");
	}

	native static final void OnUncaughtException();
	native private void SetPushMetaID(String sPushID);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//이전 버전 폴더 마이그레이션 (external dir위치가 바뀐 경우에 대한 예외처리)
		MigrateDirectories();
		
		// Migration runs before this call, so the framework's own setup starts only after old
		// files have been moved.
		super.onCreate(savedInstanceState);
		
		m_FacebookCallbackMgr = CallbackManager.Factory.create();
		PVFacebook.GetInstance().Init(this, m_FacebookCallbackMgr);
		AppEventsLogger.activateApp(getApplication());
		
		m_PVGooglePlay.Init(this);

	    // WIUncaughtExceptionHandler has an empty uncaughtException, so an uncaught exception on
	    // any thread without its own handler ends silently instead of going to the platform's
	    // default handling.
	    Thread.setDefaultUncaughtExceptionHandler(new WIUncaughtExceptionHandler());
		Context AppContext = getApplicationContext();
		// This preferences file, named after the package, is handed to PushMgr. It is not the file
		// MigrateDirectories reads the old external path from.
		SharedPreferences Preference = getSharedPreferences(AppContext.getPackageName(), Context.MODE_PRIVATE);
		
		m_PVAccount = new PVAccount();
		m_PVAccount.Initialize(AppContext);
		
		m_PushMgr = new PushMgr(AppContext, AppContext.getString(R.string.gcm_sender_id), Preference);
		
		IgawCommon.startApplication(this);
	}
	
	/**
	 * Moves each entry of strSrcDir, files and subdirectories alike, by renaming it. The target
	 * name is plain string concatenation, so strDstDir must end with a separator: src "/a/", dst
	 * "/b/" and entry "x.dat" give "/b/x.dat".
	 */
	private void MoveFiles(String strSrcDir, String strDstDir)
	{
		File fSrcDir = new File(strSrcDir);
		File [] aSrcFiles = fSrcDir.listFiles();

		for (int i = 0; i < aSrcFiles.length; i++)
		{
			File NewFile = new File(strDstDir + aSrcFiles[i].getName());
                 
			aSrcFiles[i].renameTo(NewFile);
		}
	}
	
	// 이전 외부 디렉토리 위치 찾기
	protected String FindExternalDirOld()
	{
		// These directories are only written to the log. The returned path comes from the
		// environment variables and the files directory below.
		File [] extDirs = ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
		
		if (null != extDirs)
		{
			Log.d(TAG, "[FW] ext dirs cnt : " + extDirs.length);
			
			int idx = 0;
			
			for (File f : extDirs)
			{
				Log.d(TAG, "[FW] ext dir(" + idx + ") : " + (null != f ? f.getAbsolutePath() : "not available"));
				
				idx++;
			}
		}
		
		// Starting empty lets each following block run only while no earlier candidate has been
		// chosen.
		String sExternalPath = "";
		
		String sSecondStorage = System.getenv("SECONDARY_STORAGE");
		String sExternalStorage = System.getenv("EXTERNAL_STORAGE");
		
		if(sExternalPath.isEmpty() && null != sSecondStorage)
		{
	       String sPath = sSecondStorage + "/Android/data/" + getPackageName() + "/files/local/";
	       File f = new File(sPath);
	       
		   // An existing directory is accepted as is. Otherwise mkdirs must succeed, so a path
		   // that exists as a plain file is passed over.
		   if(f.exists() && f.isDirectory())
		   {
			   sExternalPath = sPath;
	       }
		   else if(f.mkdirs())
		   {
				sExternalPath = sPath;
		   }
		}
		
		if(sExternalPath.isEmpty() && null != sExternalStorage)
		{
	       String sPath = sExternalStorage + "/Android/data/" + getPackageName() + "/files/local/";
	       File f=new File(sPath);
	       
		   if(f.exists() && f.isDirectory())
		   {
			   sExternalPath = sPath;
	       }
		   else if(f.mkdirs())
		   {
				sExternalPath = sPath;
		   }
		}
		
		if(sExternalPath.isEmpty())
		{
			String sPath = getFilesDir().getPath() + "/local/";
			File f = new File(sPath);
			
			if (f.exists() && f.isDirectory())
			{
				sExternalPath = sPath;
			}
			else if( f.mkdirs() )
			{
				sExternalPath = sPath;
			}
			else
			{
				// 실패했을 경우
				sExternalPath = getFilesDir().getPath() + "/";
				// Returning the files root keeps the result usable even when no "local"
				// subdirectory could be made.
				Log.d(TAG, "[FW] ExtPath.mkdirs() failure, using internal disk");
			}
		}
		
		return sExternalPath;
	}
	
	/**
	 * Any exception from SetDefaultDirectories skips the whole migration, and onCreate carries on.
	 * From the moves below, aDirs[0] is the new internal target and aDirs[1] is the new external
	 * target.
	 */
	private void MigrateDirectories()
	{
		String [] aDirs = null;
		
		try
		{
			aDirs = SetDefaultDirectories(); 
		}
		catch(Exception e)
		{
			Log.d(TAG, "[FW] [ERR] Prepareing directory Failed: " + e);
			return;
		}
		
		//내부 저장소 경로 data/data/패키지/files
		MoveFiles(getFilesDir().getPath() + "/", aDirs[0]);
		
		//이전 외부 디렉토리 이동 처리
		String sExternalPath = "";
		
		// A stored external path is used only while it still names an existing directory.
		// Otherwise FindExternalDirOld searches the usual locations.
		SharedPreferences pref = getSharedPreferences("com.jaltara.rann", MODE_PRIVATE);
		sExternalPath = pref.getString("external_path", "");
		   
		if (!sExternalPath.isEmpty())
		{
			File file = new File(sExternalPath);
			
		    if (!file.exists() || !file.isDirectory())
		    {
		    	sExternalPath = "";
		    }
		}
		
		if (sExternalPath.isEmpty())
		{
			// FindExternalDirOld may create its candidate directory. In that case the existence
			// check below passes, nothing is moved, and the empty directory is deleted.
			sExternalPath = FindExternalDirOld();
		}
		
		File fOldExternalDir = new File(sExternalPath);
		
		if(fOldExternalDir.exists())
		{
			MoveFiles(sExternalPath, aDirs[1]);
			// File.delete removes a directory only when it is empty, so the old directory stays
			// behind if any entry could not be renamed.
			fOldExternalDir.delete();
		}
	}

	@Override
	public void onDestroy()
	{
			super.onDestroy();
			PVFacebook.Destroy();
			
			if(m_PVGooglePlay!=null) m_PVGooglePlay.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
			super.onActivityResult(requestCode, resultCode, intent);		
			// The Facebook manager sees every result first. Only the three Google Play request
			// codes below are then forwarded to m_PVGooglePlay.
			m_FacebookCallbackMgr.onActivityResult(requestCode, resultCode, intent);	
			
			switch (requestCode)
			{
				case PVGooglePlay.RC_SIGN_IN:
				case PVGooglePlay.RC_ACHIEVEMENT:
				case PVGooglePlay.RC_SAVED_GAMES:
					m_PVGooglePlay.onResult(requestCode, resultCode, intent);
					break;
				default:
					break;
			}
	}
	
	@Override
	protected void onStart()
	{
			super.onStart();
	}
	
    @Override
    protected void onStop()
    {
            super.onStop();
    }
	
	@Override
	public void onNewIntent(Intent intent)
	{
		// The new intent is not stored with setIntent, so onResume keeps reading the original
		// launch intent.
		String strPushID = intent.getStringExtra("push_id");
		if (null != strPushID)
		{
			SetPushMetaID(strPushID);
		}
	}
	
	@Override
	public void onResume()
	{
			super.onResume();
			
			// 푸시 클릭했을 때 인탠트에 담겨온 ID 전달하기
			Intent startingIntent = getIntent();
			// The launch push ID is removed once sent, so a later resume does not send it again.
			String strPushID = startingIntent.getStringExtra("push_id");
			if (null != strPushID)
			{
				SetPushMetaID(strPushID);
				startingIntent.removeExtra("push_id");
			}
			
			// Clears every notification this app has posted each time the activity returns to the
			// foreground.
			NotificationManager notifiyMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			notifiyMgr.cancelAll();

			// Runs on every resume, together with referrer reporting and an Igaw session start
			// that onPause closes with endSession.
			m_PushMgr.registerPushToken();
	        AdWordsConversionReporter.registerReferrer(getApplicationContext(), getIntent().getData());
	        IgawCommon.startSession(this);
	}
	
	@Override
	public void onPause()
	{
	        super.onPause();
	        IgawCommon.endSession();
	}
	
	public int GetOSCodeNumber()
	{
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * Decodes abStr as UTF-8 and encodes it as KSC5601, so a Hangul syllable goes from three bytes
	 * to two. The bytes are written to the native buffer at bufferAddr. If the charset is missing
	 * or decoding throws, null is passed to ReturnStr8 instead.
	 */
	public void ConvertStrUTF8toEUCKR(byte[] abStr, int bufferAddr)
	{
		byte[] Converted = null;
		
		try
		{
			String str = new String(abStr, "UTF-8");
			if(Charset.isSupported("KSC5601"))
			{
				Converted = str.getBytes("KSC5601");
				Log.d(TAG, "ConvertStrUTF8toEUCKR - converted");
			}
			else 
			{
				Log.d(TAG, "ConvertStrUTF8toEUCKR - KSC5601 is not supported");
			}
		} 
		catch (UnsupportedEncodingException e)
		{
			Log.d(TAG, "ConvertStrUTF8toEUCKR - UnsupportedEncodingException:"+ e);
		}
		
		NativeInterface.ReturnStr8(Converted, bufferAddr);
	}

	/**
	 * The reverse of ConvertStrUTF8toEUCKR: decodes KSC5601 and re-encodes as UTF-8. Failures
	 * again pass null to the native buffer.
	 */
	public void ConvertStrEUCKRtoUTF8(byte[] abStr, int bufferAddr)
	{
		byte[] Converted = null;
		
		try
		{
			String str = new String(abStr, "KSC5601");
			if(Charset.isSupported("UTF-8"))
			{
				Converted = str.getBytes("UTF-8");
				Log.d(TAG, "ConvertStrEUCKRtoUTF8 - converted");
			}
			else 
			{
				Log.d(TAG, "ConvertStrEUCKRtoUTF8 - UTF-8 is not supported");
			}
		} 
		catch (UnsupportedEncodingException e)
		{
			Log.d(TAG, "ConvertStrEUCKRtoUTF8 - UnsupportedEncodingException:"+ e);
		}
		
		NativeInterface.ReturnStr8(Converted, bufferAddr);
	}

	public void GetENV(int bufferAddr)
	{
		NativeInterface.ReturnENV(bufferAddr);
	}

	/**
	 * Hands this activity to native code through NativeInterface, which writes into the two native
	 * buffer addresses.
	 */
	public void GetActivity(int envBufferAddr, int activityBufferAddr, int dummy)
	{
		NativeInterface.ReturnActivity(envBufferAddr, activityBufferAddr, this);
	}

    /**
     * Handles only market code 1. Initialize leads to onInitCompletion, which asks for unfinished
     * purchases. The answer then feeds each product/transaction pair to
     * PVPurchase.onPurchaseResult, and Finalize releases the purchase object.
     */
    public void PVPCheckNotConsumedPurchase(int iMarket)
    {
		if(iMarket == 1){
			final PVPurchase purchase = PVPurchase.CreatePurchase(iMarket);
			final PVPurchaseListener listener = new PVPurchaseListener()
			{	
				@Override
				public void onGetProductInfo(JSONArray jsonResult)
				{	
				}
				
				@Override
				public void onInitCompletion()
				{
					purchase.CheckNotCompletedPurchases();
				}
				
				@Override
				public void onPurchaseCompletion(int iResultCode, String sTransactionInfo)
				{	
				}
				
				@Override
				public void onNotCompletedPurchases(boolean bExistNotCompletedPurchases, ArrayList<String> aProductCode, ArrayList<String> aTransactionInfo)
				{
					if(bExistNotCompletedPurchases && aProductCode!=null && aTransactionInfo!=null){
						// Pairs are matched by index up to the shorter list: three codes with two
						// transactions report two purchases.
						for(int i=0; i<aProductCode.size() && i<aTransactionInfo.size(); ++i){
							PVPurchase.onPurchaseResult(1, aProductCode.get(i), aTransactionInfo.get(i));
						}
					}
					// Runs whether or not unfinished purchases were found, so the purchase object
					// is released on every answer.
					purchase.Finalize();
				}
				
				@Override
				public void onError(int iErrorCode)
				{
				}
			};
			
			purchase.Initialize(this,listener);
		}else{
			Log.d("[PVPGetProductInfo]", "this market is not supported. market:"+iMarket);
			return;
		}	
    }
    
    
	/**
	 * Splits the UTF-8 text on commas into m_aProductCode, then, on a new thread, initializes a
	 * purchase object whose init callback requests those codes. Results reach native code through
	 * onGetProductInfoResult: 1 with the JSON text on success, the listener's error code on error,
	 * and 0 on an exception.
	 */
	public void PVPGetProductInfo(byte[] pszProductCodeList, int iMarket) {
		Log.d(TAG, "PVPGetProductInfo Start");		

		if(iMarket == 1){
			m_Activity = this;
			
			try{
				String sProductCodeList = new String(pszProductCodeList,"UTF-8");
				// StringTokenizer skips empty fields, so "a,,b" yields two codes, a and b.
				StringTokenizer tokenizer = new StringTokenizer(sProductCodeList, ",");
				if(m_aProductCode!=null){
					m_aProductCode.clear();
				}
				
				m_aProductCode = new ArrayList<String>();
			
				while(tokenizer.hasMoreTokens()){
					String sCode = tokenizer.nextToken();
					if(sCode.length() > 0){
						m_aProductCode.add(sCode);
					}
				}
			}
			catch(UnsupportedEncodingException e){
				// Reports 0 to native code when the bytes cannot be decoded as UTF-8.
				PVPurchase.onGetProductInfoResult(0, null);
			}

			new Thread(new Runnable(){
				public void run(){
					try{
						final PVPurchase purchase = PVPurchase.CreatePurchase(1);
						final PVPurchaseListener listener = new PVPurchaseListener()
						{	
							@Override
							public void onGetProductInfo(JSONArray jsonResult)
							{
								PVPurchase.onGetProductInfoResult(1, jsonResult.toString());
							}
							
							@Override
							public void onInitCompletion()
							{
								purchase.GetProductInfo(m_aProductCode);
							}
							
							@Override
							public void onPurchaseCompletion(int iResultCode, String sTransactionInfo)
							{	
							}

					
							@Override
							public void onError(int iErrorCode)
							{
								PVPurchase.onGetProductInfoResult(iErrorCode, null);
							}

							@Override
							public void onNotCompletedPurchases(boolean bExistNotCompletedPurchases, ArrayList<String> aProductCode, ArrayList<String> aTransactionInfo)
							{
							}
						};
						
						purchase.Initialize(m_Activity, listener);
					}catch(Exception e){
						PVPurchase.onGetProductInfoResult(0, null);
					}
				}
			}).start();
			
			Log.d(TAG, "PVPGetProductInfo End");
		}else{
			Log.d("[PVPGetProductInfo]", "this market is not supported. market:"+iMarket);
		}
	}
	
	/**
	 * Starts PVPurchaseActivity with market_type and product_code extras. Posting to the main
	 * looper means startActivity runs on the UI thread whatever thread native code called from.
	 * The bytes are decoded with the default charset, which is UTF-8 on Android.
	 */
	public void PVPPurchase(byte[] pszProductCode, int iMarket)
	{
		if(iMarket == 1){
			final Intent intent = new Intent(this, PVPurchaseActivity.class );
			String sProductCode = new String(pszProductCode); 
			
			intent.putExtra("market_type",iMarket);
			intent.putExtra("product_code",sProductCode);

			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable(){
				public void run(){
					startActivity(intent);
				}
			}, 1);
			
		}else{
			Log.d("[PVPPurchase]", "this market is not supported. market:"+iMarket);
		}
	}

	public void PVPFinishPurchase(byte[] pszTransactionInfo, int iMarket)
	{
		if(iMarket == 1){
			String sTransactionInfo = new String(pszTransactionInfo); 
			PVPurchaseFinisherGP PurchaseFinisher = new PVPurchaseFinisherGP();
			
			// The finisher releases itself in its callback whether or not finishing succeeded.
			PurchaseFinisher.FinishPurchase(sTransactionInfo, this, new PVPurchaseFinisherGP.FinishPurchaseListener(){
				@Override
				public void onFinishComplete(PVPurchaseFinisherGP finisher, boolean bSuccess)
				{
					finisher.Finalize();
				}
			});
		}else{
			Log.d("[PVPPurchase]", "this market is not supported. market:"+iMarket);
		}
	}	
	
	/**
	 * Native code sends event names as EUC-KR bytes, so they are decoded with that charset before
	 * logging.
	 */
	public void SendFacebookTrackingData(byte[] aucEvent)
	{
		String strEvent = new String(aucEvent, Charset.forName("EUC-KR"));
		AppEventsLogger logger = AppEventsLogger.newLogger(this);
		logger.logEvent(strEvent);
	}
	
	public void SendFacebookPayment(byte[] aucParam)
	{
		String strParam = new String(aucParam, Charset.forName("EUC-KR"));
		// Expects at least three "//"-separated fields: index 1 is the price and index 2 is an ISO
		// 4217 currency code, while index 0 is not read. "x//1.99//USD" logs 1.99 USD; fewer
		// fields throw ArrayIndexOutOfBoundsException.
		String[] aParams = strParam.split("//");
		
		float fItemPrice = Float.parseFloat(aParams[1]);
		String strCurrency = aParams[2]; 

		AppEventsLogger logger = AppEventsLogger.newLogger(this);
		// Float.toString gives the short decimal form, so 1.99f becomes BigDecimal 1.99 rather
		// than its longer binary expansion.
		logger.logPurchase(new BigDecimal(Float.toString(fItemPrice)), Currency.getInstance(strCurrency));
	}

	public void SendAdwordsTrackingData(byte[] aucParam)
	{
		String strParam = new String(aucParam, Charset.forName("EUC-KR"));
		// Expects three "//"-separated fields, read in order as app ID, code and value.
		String[] aParams = strParam.split("//");
		
		String strAppID = aParams[0];
		String strCode = aParams[1];
		String strValue = aParams[2];
		AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), strAppID, strCode, strValue, true);
	}
	
	/**
	 * Like the other Adbrix senders, the whole decoded string is passed as the single argument.
	 */
	public void SendAdbrixTrackingDataRetention(byte[] aucParam)
	{
		String strParam = new String(aucParam, Charset.forName("EUC-KR"));
		IgawAdbrix.retention(strParam);
	}
	
	public void SendAdbrixTrackingDataFunnel(byte[] aucParam)
	{
		String strParam = new String(aucParam, Charset.forName("EUC-KR"));
		IgawAdbrix.firstTimeExperience(strParam);
	}
	
	public void SendAdbrixTrackingDataBuy(byte[] aucParam)
	{
		String strParam = new String(aucParam, Charset.forName("EUC-KR"));
		IgawAdbrix.buy(strParam);
	}

	public void LoadDeviceID()
	{
		// Creates the account helper on demand in case this is called while m_PVAccount is still
		// null.
		if (null == m_PVAccount)
		{
			m_PVAccount = new PVAccount();
			m_PVAccount.Initialize(getApplicationContext());
		}
		m_PVAccount.LoadDeviceID();
	}
	
	public void TestPush()
	{
		RMPushInfo PushInfo = new RMPushInfo();
		
		PushInfo.m_ActivityClass = WIFHDActivity.class;
		// Schedules the test notification three seconds ahead (3000 ms past now). RMPushService
		// receives it through the "PushInfo" extra.
		PushInfo.m_uiOccurT = System.currentTimeMillis() + (1000 * 3);
		PushInfo.m_sTitle = "title";
		PushInfo.m_sText = "msg";
		PushInfo.m_sIconName = "push_notice";
		PushInfo.m_sSmallIconName = "push_wi";
		PushInfo.m_sSoundName = null;
		PushInfo.m_sPushID = "meta_id";		
		
		Intent ServiceIntent = new Intent(this, RMPushService.class);
		ServiceIntent.putExtra("PushInfo", PushInfo);
		startService(ServiceIntent);
	}

	/**
	 * Google Play sign-in and out, achievements and cloud saves all delegate to m_PVGooglePlay.
	 * Activity results for them come back through onActivityResult.
	 */
	public void GooglePlaySignIn(int iCallbackID)
	{
		m_PVGooglePlay.GooglePlaySignIn(iCallbackID);
	}
	
	public void GooglePlaySignOut(int iCallbackID)
	{
		m_PVGooglePlay.GooglePlaySignOut(iCallbackID);
	}
	
	public void OpenAchievement()
	{
		m_PVGooglePlay.OpenAchievement();
	}
	
	public void UnlockAchievement(byte[] aucParam)
	{
		m_PVGooglePlay.UnlockAchievement(aucParam);
	}

	public void SaveToCloud(byte[] data) {
		m_PVGooglePlay.SaveToCloud(data);
	}

	public void LoadCloudData() {
		m_PVGooglePlay.LoadCloudData();
	}

	public void ViewCloudData() {
		m_PVGooglePlay.ViewCloudData();
	}

	public void PVFacebookLogin(int iCallbackID, int iNeedReadPermission,int iReserved)
	{
		boolean bNeedReadPermission = true;
		
		PVFacebook.Login(iCallbackID, bNeedReadPermission);
	}
	
	public void PVFacebookLogout(int iCallbackID)
	{
		PVFacebook.Logout(iCallbackID);
	}
	
	public boolean PVFacebookInvite(byte[] aucCallbackID, byte[] aucMessage, byte[] aucTo)
	{
		String strCallbackID = RMUtil.ConvertByteToUTF8String(aucCallbackID);	
		String strMessage = RMUtil.ConvertByteToUTF8String(aucMessage);
		String strTo = RMUtil.ConvertByteToUTF8String(aucTo);

		Log.d(TAG, "Facebook Invite. message: " + strMessage);
		
		// The callback ID arrives as decimal text. Non-numeric text makes parseInt throw
		// NumberFormatException, so the method then returns nothing instead of true.
		int iCallbackID =Integer.parseInt(strCallbackID);
		PVFacebook.GetInstance().Invite(iCallbackID, strMessage, strTo); 
		
		return true;
	}
	
    public boolean PVFacebookShare(byte[] aucUri,
		byte[] aucHashTag,
		byte[] aucReserved,
        int iCallbackID)
	{
		PVFacebook.GetInstance().Share(iCallbackID,
									   RMUtil.ConvertByteToUTF8String(aucUri),
	                                   RMUtil.ConvertByteToUTF8String(aucHashTag));
		
		return true;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// Util들                                                               //
	//////////////////////////////////////////////////////////////////////////
	
	// 버전에 따른 쿠키 삭제를 지원하는 코드 
	public void ClearWebCookies()
	{
		// API 21 and later clear cookies directly. Older versions wrap the removal in a
		// CookieSyncManager session and call sync so the change is written to storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			ClearCookies21();
		}
		else
		{
			Log.d(TAG, "Using ClearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP);
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}
	
	/**
	 * NewApi is suppressed because removeAllCookies and flush need API 21. The version check
	 * inside guards any direct caller.
	 */
	@SuppressLint("NewApi")
	private void ClearCookies21()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Log.d(TAG, "Using ClearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP);
			// A null callback means no notification is delivered when removal finishes. flush then
			// writes the cookie store to storage.
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		}
	}
	
	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
	    Log.d(TAG, "request permission result : " + requestCode + "permissions : " + permissions + "grant result : " + grantResults);
	    
	    // An empty grantResults array means the request was interrupted, so nothing was granted.
	    boolean bGrantedAll = grantResults.length > 0; 
	    // Stops at the first result that is not granted: [GRANTED, DENIED] gives false, and only
	    // an all-granted, non-empty array gives true.
	    for(int i=0; i < grantResults.length; ++i) 
	    {
	        if(grantResults[i] != PackageManager.PERMISSION_GRANTED) 
	        {
	            bGrantedAll = false;
	            break;
	        }
	    }
	    
	    m_PVGooglePlay.CheckPermissionResult(bGrantedAll);
	}
	/**
	 * Treats the bytes as a UTF-8 package name. getPackageInfo throws NameNotFoundException when
	 * no such package is installed, which is reported as false.
	 */
	private boolean IsAppInstalled(byte[] pszURI)
	{
		String strURI = new String(pszURI, Charset.forName("UTF-8"));
		
		PackageManager packageManager = getPackageManager();
	    boolean bInstalled;
	    
		try
		{
	        packageManager.getPackageInfo(strURI, PackageManager.GET_ACTIVITIES);
	        bInstalled = true;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	        bInstalled = false;
	    }
		
		return bInstalled;
	}
}
