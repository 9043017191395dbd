/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. An incoming message
 * goes through showIfEnabled, which posts a system notification only when the user is logged in
 * and the message has a notification part; tapping it opens MainActivity with the message's
 * notification_code. A refreshed token is handed to DeviceTokenApi together with this device's ID,
 * again only for a logged-in user, and only when it differs from the token stored in
 * AppPreferences.
 */
package com.zallavan.mypocketastrologer.astroveda.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zallavan.mypocketastrologer.astroveda.MainActivity;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.notification.models.UpdateDeviceTokenRequest;

import com.zallavan.mypocketastrologer.astroveda.api.DeviceTokenApi;
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil;

public class FCMMessagingService extends FirebaseMessagingService {

   private void showIfEnabled(RemoteMessage.Notification notification, ArrayMap<String, String> data) {
      AppPreferences appPreferences = new AppPreferences(this);
      // Data-only messages have no notification part and are dropped here.
      if (appPreferences.isLoggedIn() && notification != null) {
         buildAndShowNotification(notification, data);
      }
   }

   private void buildAndShowNotification(RemoteMessage.Notification notification, ArrayMap<String, String> data) {
      AppPreferences appPreferences = new AppPreferences(this);
      Intent intent = new Intent(this, MainActivity.class);
      // Copies the notification_code data entry into the extra that MainActivity receives; it is
      // null if the message has no such entry.
      intent.putExtra("notification_code", data.get("notification_code"));
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      int flag;
      // Android 12 and later require a mutability flag on every PendingIntent, so FLAG_IMMUTABLE
      // takes the place of FLAG_ONE_SHOT there; FLAG_UPDATE_CURRENT refreshes the extras because
      // request code 0 is reused.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
         flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
      else
         flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, flag);
      // For stored name X and body B the text is "Dear X, ", then a line break, then B.
      String messageString = "Dear " + appPreferences.getUserName() + ", \n" + notification.getBody();
      Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "astro_channel_id")
              .setSmallIcon(R.mipmap.ic_stat_notification)
              .setAutoCancel(true)
              .setSound(defaultSoundUri)
              .setContentText(messageString)
              .setContentTitle(notification.getTitle())
              .setContentIntent(pendingIntent);

      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      String channelId = getString(R.string.default_notification_channel_id);
      String channelDescription = getString(R.string.default_notification_channel_description);
      // Since android Oreo notification channel is needed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         // The channel ID matches the one given to the builder above; the string resource only
         // sets the channel's visible name.
         NotificationChannel channel = new NotificationChannel("astro_channel_id",
                 channelId,
                 NotificationManager.IMPORTANCE_DEFAULT);
         channel.setDescription(channelDescription);
         notificationManager.createNotificationChannel(channel);
      }

      // A fixed ID of 0 makes each new notification replace the one still shown.
      notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
   }

   private void uploadDeviceToken(UpdateDeviceTokenRequest request) {
      new DeviceTokenApi(getApplicationContext()).updateDeviceToken(request);
   }

   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {
      super.onMessageReceived(remoteMessage);
      showIfEnabled(remoteMessage.getNotification(), (ArrayMap<String, String>) remoteMessage.getData());
   }

   @Override
   public void onNewToken(String token) {
      super.onNewToken(token);
      Log.e("TAG", "Refreshed token");
      AppPreferences preferences = new AppPreferences(getApplicationContext());
      if (preferences.isLoggedIn()) {
         UpdateDeviceTokenRequest request;
         // A missing stored token and a changed token both lead to the same fresh request; only an
         // unchanged token skips the upload.
         if (preferences.getNotificationToken() == null) {
            request = new UpdateDeviceTokenRequest();
         } else if (preferences.getNotificationToken().equals(token)) {
            return;
         } else request = new UpdateDeviceTokenRequest();
         request.setDevice_id(DeviceUtil.INSTANCE.getUniqueDeviceID(getApplicationContext()));
         request.setNotification_token(token);
         uploadDeviceToken(request);
      }

   }
}
