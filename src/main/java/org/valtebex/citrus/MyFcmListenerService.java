/*
 * Receives Firebase push messages and shows the "message" data value as a high-priority
 * notification that opens MainActivity when tapped. Before posting, it sets the shared
 * AppDelegate's from-notification flag so the app can tell later that a notification was involved.
 * createChannel registers a high-importance channel on Android 8 and later, using CHANNEL_ID.
 */
package org.valtebex.citrus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.valtebex.Util.AppDelegate;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFcmListenerService";
    /**
     * Channel id used by createChannel.
     */
    private static final String CHANNEL_ID = "media_playback_channel_avocado";

    AppDelegate appDelegate = AppDelegate.getInstance();

    /**
     * Needs API 26; the channel has high importance, no launcher badge, and private lock-screen
     * visibility, which hides the content on a secure lock screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String name = "Media playback";
        String description = "Media playback controls";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name,
                importance);
        mChannel.setDescription(description);
        mChannel.setShowBadge(false);
        mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        mNotificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Called when message is received.
     *
     * @param message Firebase Cloud Messaging Service object containing message from Firebase Server.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        String mensagem = message.getData().get("message");
        // A push without the "message" data key, e.g. one with only a notification payload,
        // shows nothing here.
        if (mensagem == null) return;

        // Topic messages take the same path as direct ones.
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }

        sendNotification(mensagem);
    }

    /**
     * Should create and show a simple notification containing the received FCM message.
     *
     * @param message FCM message body received.
     */
    private void sendNotification(String message) {
        // The flag is set when the notification is posted, not when it is tapped.
        appDelegate.setFromNotification(true);
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes screens
        // above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent, updated with the latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap iconLarge = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(iconLarge)
                        .setSmallIcon(R.drawable.ic_launcher_small)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setVibrate(new long[] {1000, 1000, 1000, 1000, 1000})
                        .setLights(Color.RED, 3000, 3000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setTicker(message)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
