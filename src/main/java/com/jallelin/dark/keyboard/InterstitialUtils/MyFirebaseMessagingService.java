/*
 * Receives Firebase Cloud Messaging data messages and posts each as a local notification. Only the
 * data map is read: title, message and actionUrl become the notification's content and tap target,
 * and missing keys fall back to empty strings. Tapping opens actionUrl as a VIEW intent when it is
 * non-empty, and otherwise opens the splash screen activity. Every notification gets a fresh id
 * from a process-wide counter, so new ones do not replace earlier ones. subscribeToTopic
 * separately enrolls the device in the "release" topic.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jallelin.dark.keyboard.HoveringSplashScreenNew;
import com.jallelin.dark.keyboard.R;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Shared by every message; incrementAndGet makes ids thread-safe and start at 1.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String messageBody;
        String actionUrl;
        String title;
        // iconUrl is only logged later; the notification uses the launcher icon.
        String iconUrl = "";
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            actionUrl = remoteMessage.getData().containsKey("actionUrl") ? remoteMessage.getData().get("actionUrl") : "";
            title = remoteMessage.getData().containsKey("title") ? remoteMessage.getData().get("title") : "";
            messageBody = remoteMessage.getData().containsKey("message") ? remoteMessage.getData().get("message") : "";
            if (remoteMessage.getData().containsKey("iconUrl")) {
                iconUrl = remoteMessage.getData().get("iconUrl");
            }
        } else {
            messageBody = "";
            actionUrl = "";
            title = "";
        }
        Log.d(TAG, "Notification Rcvd");
        sendNotification(messageBody, title, actionUrl, iconUrl);
    }

    private void sendNotification(String messageBody, String title, String actionUrl, String iconUrl) {
        Log.d(TAG, messageBody);
        int notificationId = getID();
        Intent intent;
        // Open the given URL if present, otherwise launch the app
        if (!actionUrl.equals("")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
        } else {
            intent = new Intent(this, HoveringSplashScreenNew.class);
        }
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK replaces
        // whatever task that activity would join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23, hence the version check. With request code 0 and
        // FLAG_UPDATE_CURRENT, notifications whose intents compare equal share one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Log.d("Pending_", "Working...");
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channel id "1" must match the channel created below. On API 26 and later, the channel's
        // importance governs rather than this priority.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not reset its settings, so repeating this on
        // each message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "my_channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("my_channel_description");
            notificationManager.createNotificationChannel(channel);
        }
        Log.d(TAG, "icon url found: " + iconUrl);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Only success is logged; a failed subscription is not observed here.
     */
    public static void subscribeToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("release").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(MyFirebaseMessagingService.TAG, "Subscribed to release Topic");
            }
        });
    }

    public static int getID() {
        return notificationIdCounter.incrementAndGet();
    }
}
