/*
 * Drives WIFHDActivity under Robolectric through the calls the engine makes and checks the answers
 * in log lines: engine answers under tag WIFHD, SDK calls under their own tags. Screens started
 * for result are answered by hand with Answer. Billing is steered through BillingClient's static
 * fields, which EmptyTheStore resets after each test. Launch gives a resumed activity whose
 * controller can still finish its lifecycle.
 */
package com.jaltara.wifhd.ww;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.CookieManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.games.Games;
import com.jaltara.rann.PVPurchaseActivity;
import com.jaltara.rann.PVPurchaseFinisherGP;
import com.jaltara.rann.RMPushService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WIFHDActivityTest
{
	/**
	 * Two raw bytes passed where the activity expects EUC-KR input, in the conversion and tracking
	 * tests.
	 */
	private static final byte[] EUCKR_HAN = { (byte)0xc7, (byte)0xd1 };
	private final Application m_App = RuntimeEnvironment.getApplication();

	static ActivityController<WIFHDActivity> Launch(String sPushID)
	{
		// A null sPushID sends no push ID to the engine, as the TestPush test's log shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WIFHDActivity.class).putExtra("push_id", sPushID);
		// setup() takes the activity through create, start and resume, so callers can still pause,
		// stop and destroy it.
		return Robolectric.buildActivity(WIFHDActivity.class, intent).setup();
	}

	/** The lines logged under sTag that start with sPrefix; the engine's tag is WIFHD. */
	static List<String> Logs(String sTag, String sPrefix)
	{
		List<String> aLines = new ArrayList<String>();
		// Lines accumulate over the whole test, so a second call also sees the first call's lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(sTag))
		{
			if (item.msg.startsWith(sPrefix))
			{
				aLines.add(item.msg);
			}
		}
		return aLines;
	}

	/** Answers the screen started last for result. */
	private static IntentForResult Answer(Activity activity, int iResultCode, Intent intent)
	{
		// Screens come out in the order they were started; if none is left, screen is null and the
		// next line throws.
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(screen.intent, iResultCode, intent);
		return screen;
	}

	/** Product info is answered from a thread of its own. */
	private static List<String> WaitForEngine(String sPrefix) throws InterruptedException
	{
		// Up to 100 tries 50 ms apart, about 5 s; on timeout the empty list comes back and the
		// caller's get(0) fails.
		for (int i = 0; i < 100 && Logs("WIFHD", sPrefix).isEmpty(); i++)
		{
			Thread.sleep(50);
		}
		return Logs("WIFHD", sPrefix);
	}

	@After
	public void EmptyTheStore()
	{
		// These fields are static and so outlive each test; they are reset to an empty catalogue,
		// nothing owned, unpaid and a connection that answers OK.
		BillingClient.sCatalogue.clear();
		BillingClient.sOwned.clear();
		BillingClient.sPaid = false;
		BillingClient.sConnectResult = BillingClient.OK;
	}

	@Test
	public void LaunchMovesTheOldExternalDirIntoTheNewOne() throws Exception
	{
		File fOld = new File(m_App.getCacheDir(), "old");
		new File(fOld, "sub").mkdirs();
		new File(fOld, "save.dat").createNewFile();
		// The stored path ends in a separator, as the paths SetDefaultDirectories returns do.
		m_App.getSharedPreferences("com.jaltara.rann", Context.MODE_PRIVATE).edit().putString("external_path", fOld.getPath() + "/").commit();

		WIFHDActivity activity = Launch(null).pause().stop().destroy().get();
		File fExternal = activity.getExternalFilesDir(null);
		assertTrue(new File(fExternal, "save.dat").isFile());
		assertTrue(new File(fExternal, "sub").isDirectory());
		assertFalse(fOld.exists());
		// with no stored dir, the old one is searched for and, once emptied, removed
		assertFalse(new File(activity.getFilesDir(), "local").exists());
	}

	@Test
	public void PushIDOfTheLaunchAndOfANewIntentReachTheEngine()
	{
		WIFHDActivity activity = Launch("launch").get();
		activity.onNewIntent(new Intent().putExtra("push_id", "new"));
		// An intent without push_id adds no line, so three intents give only two lines.
		activity.onNewIntent(new Intent());
		assertEquals(asList("SetPushMetaID launch", "SetPushMetaID new"), Logs("WIFHD", "SetPushMetaID"));
	}

	@Test
	public void TestPushShowsItsNotificationWhenDueAndOpensTheGame() throws Exception
	{
		Launch(null).get().TestPush();
		// TestPush only starts the service; it is built from that intent and run with flags 0 and
		// startId 1.
		Robolectric.buildService(RMPushService.class, shadowOf(m_App).getNextStartedService()).create().startCommand(0, 1);
		ShadowNotificationManager notifyMgr = shadowOf((NotificationManager)m_App.getSystemService(Context.NOTIFICATION_SERVICE));
		// Two seconds on nothing is shown, and 1.1 s later it is, so TestPush puts the due time
		// more than 2 s and at most 3.1 s ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(notifyMgr.getAllNotifications().isEmpty());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Notification notification = notifyMgr.getAllNotifications().get(0);
		assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("msg", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.push_wi, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());

		notification.contentIntent.send();
		// Sending the content intent starts WIFHDActivity, and launching it from that intent hands
		// the engine meta_id, the only line, since the first launch had no push ID.
		Robolectric.buildActivity(WIFHDActivity.class, shadowOf(m_App).getNextStartedActivity()).setup();
		assertEquals(asList("SetPushMetaID meta_id"), Logs("WIFHD", "SetPushMetaID"));
	}

	@Test
	public void PushTokenIsRegisteredOnceAndHandedOnEveryResume()
	{
		// Each resume hands over the token: the first launch resumes, pause().resume() resumes
		// again and the second launch a third time, giving three equal lines.
		Launch(null).pause().resume();
		Launch(null);
		// The token lives in the preferences named after the package; one stored value matching
		// all three lines shows it was fetched once.
		String sToken = m_App.getSharedPreferences(m_App.getPackageName(), Context.MODE_PRIVATE).getString("push_token", null);
		String sLine = "onRegisterPushToken " + sToken;
		assertEquals(asList(sLine, sLine, sLine), Logs("WIFHD", "onRegisterPushToken"));
	}

	@Test
	public void TextConversionAndEngineHandles()
	{
		WIFHDActivity activity = Launch(null).get();
		// The handles 7, 8 and 9 come back unchanged with each answer, and the converted bytes are
		// logged as hex.
		activity.ConvertStrUTF8toEUCKR("한".getBytes(), 7);
		activity.ConvertStrEUCKRtoUTF8(EUCKR_HAN, 8);
		activity.GetENV(9);
		activity.GetActivity(1, 2, 0);
		assertEquals(asList("ReturnStr8 7 c7d1", "ReturnStr8 8 ed959c", "ReturnENV 9", "ReturnActivity 1 2 " + activity), Logs("WIFHD", "Return"));
		assertEquals(35, activity.GetOSCodeNumber());
	}

	@Test
	public void ProductInfoOfTheListedCodesOrTheStoreError() throws Exception
	{
		for (String sCode : new String[] { "a", "b", "c" })
		{
			BillingClient.sCatalogue.put(sCode, new JSONObject().put("productId", sCode).put("price", "$1"));
		}
		WIFHDActivity activity = Launch(null).get();
		// From "a,,b" only a and b come back, in that order, so b is at index 1.
		activity.PVPGetProductInfo("a,,b".getBytes(), 1);
		// substring(25) cuts off the 25-character "onGetProductInfoResult 1 " prefix, leaving the
		// JSON array.
		JSONArray jsonResult = new JSONArray(WaitForEngine("onGetProductInfoResult 1 ").get(0).substring(25));
		assertEquals(2, jsonResult.length());
		assertEquals("b", jsonResult.getJSONObject(1).getString("productId"));

		activity.PVPGetProductInfo("a".getBytes(), 2);
		assertEquals(1, Logs("[PVPGetProductInfo]", "this market is not supported").size());

		// A failed connection, here 3, comes back as the result code with null in place of JSON.
		BillingClient.sConnectResult = 3;
		activity.PVPGetProductInfo("a".getBytes(), 1);
		assertEquals(asList("onGetProductInfoResult 3 null"), WaitForEngine("onGetProductInfoResult 3"));
	}

	/** Buys "a" through PVPurchaseActivity, its buy screen answering OK. */
	private static void Buy(WIFHDActivity activity)
	{
		activity.PVPPurchase("a".getBytes(), 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// setup() runs onCreate, which connects and on OK opens the buy screen at once; answering
		// it RESULT_OK drives onPurchaseCompletion, which finishes the activity.
		PVPurchaseActivity purchaseActivity = Robolectric.buildActivity(PVPurchaseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		Answer(purchaseActivity, Activity.RESULT_OK, null);
		assertTrue(purchaseActivity.isFinishing());
	}

	@Test
	public void PurchaseComesBackUnpaidUnlessTheStoreIsSetToPay()
	{
		WIFHDActivity activity = Launch(null).get();
		Buy(activity);
		// The first buy is unpaid, so onBuyResult gives null and the engine gets 0; with sPaid
		// set, the second buy adds one token to sOwned, its only key, which is reported with 1.
		BillingClient.sPaid = true;
		Buy(activity);
		String sToken = BillingClient.sOwned.keySet().iterator().next();
		assertEquals(asList("onPurchaseResult 0 a null", "onPurchaseResult 1 a " + sToken), Logs("WIFHD", "onPurchaseResult"));
	}

	@Test
	public void OwnedUnconsumedPurchasesAreHandedToTheEngine()
	{
		BillingClient.sOwned.put("t1", "a");
		// The token-to-code map reaches the engine as result 1, then code a, then token t1.
		Launch(null).get().PVPCheckNotConsumedPurchase(1);
		assertEquals(asList("onPurchaseResult 1 a t1"), Logs("WIFHD", "onPurchaseResult"));
	}

	@Test
	public void FinishConsumesThePurchaseOnce()
	{
		BillingClient.sOwned.put("t1", "a");
		WIFHDActivity activity = Launch(null).get();
		activity.PVPFinishPurchase("t1".getBytes(), 1);
		assertTrue(BillingClient.sOwned.isEmpty());

		// abSuccess starts true, so reading false proves the listener ran synchronously and that
		// consuming an already consumed token fails.
		final boolean[] abSuccess = { true };
		new PVPurchaseFinisherGP().FinishPurchase("t1", activity, new PVPurchaseFinisherGP.FinishPurchaseListener(){
			@Override
			public void onFinishComplete(PVPurchaseFinisherGP finisher, boolean bSuccess)
			{
				abSuccess[0] = bSuccess;
			}
		});
		assertFalse(abSuccess[0]);
	}

	@Test
	public void TrackingReachesTheSDKsDecoded()
	{
		WIFHDActivity activity = Launch(null).get();
		// Byte arguments are decoded before reaching the SDKs, and the //-separated ones are split
		// into fields: x//1.99//USD logs only price and currency, and id//label//9 gains a final
		// true.
		activity.SendFacebookTrackingData(EUCKR_HAN);
		activity.SendFacebookPayment("x//1.99//USD".getBytes());
		activity.SendAdwordsTrackingData("id//label//9".getBytes());
		activity.SendAdbrixTrackingDataRetention(EUCKR_HAN);
		activity.SendAdbrixTrackingDataFunnel("tutorial".getBytes());
		activity.SendAdbrixTrackingDataBuy("gem".getBytes());
		assertEquals(asList("logEvent 한", "logPurchase 1.99 USD"), Logs("AppEventsLogger", "log"));
		assertEquals(asList("reportWithConversionId id label 9 true"), Logs("AdWordsConversionReporter", "report"));
		assertEquals(asList("retention 한", "firstTimeExperience tutorial", "buy gem"), Logs("IgawAdbrix", ""));
	}

	@Test
	public void DeviceIDIsTheSameOnEveryCallAndLaunch()
	{
		Launch(null).get().LoadDeviceID();
		Launch(null).get().LoadDeviceID();
		// This third activity is only built, never created, yet it reports the same ID as the two
		// launched ones.
		Robolectric.buildActivity(WIFHDActivity.class).get().LoadDeviceID();
		List<String> aLines = Logs("WIFHD", "onLoadDeviceID");
		// 36 lowercase hex digits and dashes, the form UUID.toString gives.
		assertTrue(aLines.get(0).matches("onLoadDeviceID [0-9a-f-]{36}"));
		assertEquals(asList(aLines.get(0), aLines.get(0), aLines.get(0)), aLines);
	}

	@Test
	public void SignInAsksForThePermissionFirstAndSignOutAnswers()
	{
		WIFHDActivity activity = Launch(null).get();
		String[] aPermission = { "android.permission.GET_ACCOUNTS" };
		Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, aPermission);
		// Without GET_ACCOUNTS granted, sign-in first asks for it; the permission screen is
		// answered like any screen started for result.
		activity.GooglePlaySignIn(5);
		assertArrayEquals(aPermission, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// A denial reports 0 for callback 5 without any sign-in screen.
		Answer(activity, Activity.RESULT_OK, answer.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { PackageManager.PERMISSION_DENIED }));

		activity.GooglePlaySignIn(6);
		// The same answer intent, its result now GRANTED, lets sign-in open its screen under
		// request code 9001, which answers with a player and reports 1.
		Answer(activity, Activity.RESULT_OK, answer.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { PackageManager.PERMISSION_GRANTED }));
		assertEquals(9001, Answer(activity, Activity.RESULT_OK, new Intent().putExtra("player", "p1")).requestCode);

		// Sign-out answers at once under its own ID.
		activity.GooglePlaySignOut(7);
		assertEquals(asList("onSignResult 5 0", "onSignResult 6 1", "onSignResult 7 1"), Logs("WIFHD", "onSignResult"));
	}

	@Test
	public void AchievementIsUnlockedAndTheListOpened()
	{
		WIFHDActivity activity = Launch(null).get();
		activity.UnlockAchievement("ach_1".getBytes());
		assertTrue(Games.sUnlocked.contains("ach_1"));
		activity.OpenAchievement();
		assertEquals(9002, Answer(activity, Activity.RESULT_CANCELED, null).requestCode);
	}

	@Test
	public void CloudSaveIsLoadedBackAndFromTheSavedGamesList()
	{
		WIFHDActivity activity = Launch(null).get();
		// The saved bytes come back twice: from LoadCloudData, and from picking a saved game under
		// request code 9999 answered OK; 616263 is abc in hex.
		activity.SaveToCloud("abc".getBytes());
		activity.LoadCloudData();
		activity.ViewCloudData();
		assertEquals(9999, Answer(activity, Activity.RESULT_OK, null).requestCode);
		assertEquals(asList("onLoadCloudData 616263", "onLoadCloudData 616263"), Logs("WIFHD", "onLoadCloudData"));
	}

	@Test
	public void FacebookLoginInviteShareAndLogoutAnswerByCallbackID()
	{
		WIFHDActivity activity = Launch(null).get();
		// Callback 1's login screen asks for public_profile and succeeds with the token; callback
		// 2's is cancelled.
		activity.PVFacebookLogin(1, 0, 0);
		Intent screen = Answer(activity, Activity.RESULT_OK, new Intent().putExtra("result", "token")).intent;
		assertEquals("public_profile", screen.getStringExtra("permissions"));
		activity.PVFacebookLogin(2, 1, 0);
		Answer(activity, Activity.RESULT_CANCELED, null);
		activity.PVFacebookInvite("3".getBytes(), "come".getBytes(), "f1,f2".getBytes());
		screen = Answer(activity, Activity.RESULT_OK, new Intent().putExtra("result", "request_1")).intent;
		assertEquals("f1,f2", screen.getStringExtra("to"));
		// Share is answered OK but without a result extra, which CallbackManager treats as a
		// cancel, hence 0 for callback 4.
		activity.PVFacebookShare("https://example.com".getBytes(), "#wi".getBytes(), null, 4);
		screen = Answer(activity, Activity.RESULT_OK, null).intent;
		assertEquals("#wi", screen.getStringExtra("hashtag"));
		activity.PVFacebookLogout(5);
		assertEquals(asList("onResult 1 1 token", "onResult 2 0 null", "onResult 3 1 request_1", "onResult 4 0 null", "onResult 5 1 null"), Logs("WIFHD", "onResult"));
	}

	@Test
	public void ClearWebCookies()
	{
		CookieManager.getInstance().setCookie("https://example.com", "a=b");
		Launch(null).get().ClearWebCookies();
		assertNull(CookieManager.getInstance().getCookie("https://example.com"));
	}

	@Test
	public void IsAppInstalled() throws Exception
	{
		WIFHDActivity activity = Launch(null).get();
		// IsAppInstalled is private, so it is called by reflection; the app's own package counts
		// as installed.
		Method isAppInstalled = WIFHDActivity.class.getDeclaredMethod("IsAppInstalled", byte[].class);
		isAppInstalled.setAccessible(true);
		assertEquals(true, isAppInstalled.invoke(activity, activity.getPackageName().getBytes()));
		assertEquals(false, isAppInstalled.invoke(activity, "no.such.app".getBytes()));
	}
}
