/*
 * Each start command posts, on the main looper, a task that waits until the push's m_uiOccurT,
 * shows its notification and stops that start with stopSelf(startId). Icons and sound are looked
 * up by resource name in the app's own package.
 */
package com.jaltara.rann;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Shows the notification of the RMPushInfo it is started with at its m_uiOccurT. Tapping it opens
 * m_ActivityClass with the extra "push_id".
 */
public class RMPushService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		final RMPushInfo PushInfo = (RMPushInfo)intent.getSerializableExtra("PushInfo");

		// The delay is the due time minus now; a time already past gives a negative delay, and the
		// task runs at once.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			public void run(){
				ShowNotification(PushInfo);
				// With startId the service stops only when this is its latest start, so pushes
				// still waiting keep it running.
				stopSelf(startId);
			}
		}, PushInfo.m_uiOccurT - System.currentTimeMillis());

		return START_NOT_STICKY;
	}

	private void ShowNotification(RMPushInfo PushInfo)
	{
		NotificationManager notifyMgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notifyMgr.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("push");
		}

		Resources res = getResources();
		Intent intent = new Intent(this, PushInfo.m_ActivityClass).putExtra("push_id", PushInfo.m_sPushID).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with FLAG_UPDATE_CURRENT gives every push the same PendingIntent, whose
		// push_id extra becomes the latest push's.
		builder.setContentTitle(PushInfo.m_sTitle)
			.setContentText(PushInfo.m_sText)
			.setSmallIcon(res.getIdentifier(PushInfo.m_sSmallIconName, "drawable", getPackageName()))
			.setLargeIcon(BitmapFactory.decodeResource(res, res.getIdentifier(PushInfo.m_sIconName, "drawable", getPackageName())))
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		if (null != PushInfo.m_sSoundName)
		{
			builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/" + PushInfo.m_sSoundName));
		}

		// The ID is the low 32 bits of the due time, so two pushes due at the same millisecond
		// share one notification.
		notifyMgr.notify((int)PushInfo.m_uiOccurT, builder.build());
	}
}
