/*
 * Turns Firebase push messages into local notifications. A message with a notification part goes
 * straight to sendNotification with a MainActivity intent. A data-only message has its payload
 * Base64-decoded into JSON; its id and mode go to ToSeePushManager before a notification that
 * opens DoorBellPlayActivity is posted. onMessageReceived writes soundType just before
 * sendNotification reads it to pick channel and sound, so the two must stay in that order.
 * onNewToken stores the token and creates both channels.
 */
package com.evvedor.ppcs_api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixretro.play.DoorBellPlayActivity;
import com.sylarex.newthinker.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.npzhijialianhe.thksmart.R;
import com.ixretro.push.ToSeePushManager;
import com.ixretro.pushlibrary.SharedUtils;

import org.json.JSONObject;

/**
 * Notification messages are shown locally. Data-only messages carrying "payload" (a doorbell's) are
 * handed to ToSeePushManager and shown as a notification that opens the doorbell.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "push";
    /**
     * Id from the most recent payload; it stays empty until a doorbell message is parsed, and it
     * becomes the tag of that doorbell's notification.
     */
    private String mDid = "";
    /**
     * Set by each notification message and each doorbell message. Any non-empty sound other than
     * "default" selects the warning channel and the bundled warning sound.
     */
    private String soundType = "default";

    /**
     * 创建NotificationChannel，用于发送通知
     */
    private void createChannel() {
        // Channels exist only from API 26; on older systems nothing is created here and the
        // builder's own sound is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // These channel ids must match the ones sendNotification picks, since it creates
            // channels under the same two ids.
            NotificationChannel notificationChannel = new NotificationChannel("Sylarex1",
                    getString(R.string.text_push_normal), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationChannel warningNotificationChannel = new NotificationChannel("Sylarex2",
                    getString(R.string.text_push_warning),
                    NotificationManager.IMPORTANCE_HIGH);
            warningNotificationChannel.setSound(Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.warning_push),
                    attributes);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(warningNotificationChannel);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            // 此时该消息为通知消息
            RemoteMessage.Notification notification =
                    remoteMessage.getNotification();
            // The tag becomes both the notify tag and the source of the request code, so messages
            // with the same tag replace each other.
            String tag = notification.getTag();
            String mSound = notification.getSound();
            String mBody = notification.getBody();
            // A null or empty sound resets to default, so a warning sound from one message does
            // not carry over to the next.
            if (!TextUtils.isEmpty(mSound)) {
                soundType = mSound;
            } else {
                soundType = "default";
            }

            // Notification messages always open MainActivity; a null tag gives request code 0.
            sendNotification(mBody, tag, new Intent(this, MainActivity.class));
        } else {
            // 此时该消息为透传消息
            try {
                // get returns null when the key is missing, and TextUtils.isEmpty treats null like
                // an empty string, so such messages are ignored.
                String pushHttpMessage = remoteMessage.getData().get("payload");
                if (!TextUtils.isEmpty(pushHttpMessage)){
                    // Decodes with the platform default charset; malformed Base64 throws
                    // IllegalArgumentException, which the catch below takes.
                    pushHttpMessage = new String(Base64.decode(pushHttpMessage.getBytes(),Base64.DEFAULT));
                    // Every backslash is dropped before parsing, so escaped quotes such as \" turn
                    // into plain quotes the JSON parser accepts.
                    pushHttpMessage = pushHttpMessage.replace("\\","");
                    JSONObject jsonRoot = new JSONObject(pushHttpMessage);
                    // getString and getInt throw JSONException on a missing key; if only mode is
                    // missing, mDid is already updated yet no push handling or notification
                    // follows.
                    mDid = jsonRoot.getString("id");
                    int state_value = jsonRoot.getInt("mode");
                    // Runs before the notification, so if it throws, the catch below logs it and
                    // nothing is shown.
                    ToSeePushManager.handlePushMessage(getApplicationContext(),state_value,mDid);
                    // A doorbell always uses the normal channel and sound, whatever the last
                    // notification message carried.
                    soundType = "default";
                    // The doorbell id is both the notification tag and the did extra passed to
                    // DoorBellPlayActivity.
                    sendNotification(getString(R.string.text_add_dev_door_bell), mDid,
                            new Intent(this, DoorBellPlayActivity.class).putExtra("did", mDid));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    private void sendNotification(String mBody,String tag, Intent intent) {
        // Logged at error level for every notification posted.
        Log.e(TAG, " mBody:"+mBody+" tag:"+tag);
        // Reuses an existing screen of the intent (MainActivity, DoorBellPlayActivity) by clearing
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each tag (a doorbell's id) has its own request code, so each notification keeps its own
        // intent; FLAG_ONE_SHOT lets the intent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tag == null ? 0 : tag.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
        String channelId;
        // Below API 26 the id is always Sylarex1; from 26 any soundType other than default picks
        // Sylarex2, e.g. a message with sound alarm goes to the warning channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || soundType.equals("default")) {
            channelId = "Sylarex1";
        } else {
            channelId = "Sylarex2";
        }
        Uri defaultSoundUri = null;
        // The builder's sound is what plays below API 26; from 26 the channel's sound applies
        // instead.
        if (soundType.equals("default")) {
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            defaultSoundUri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.warning_push);
        }
        // The title comes from the app_name string of a different R class than the other resources
        // here.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ic_launcher))
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(getString(com.umeng.umzid.R.string.app_name))
                        .setContentText(mBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            // The matching channel is created again on every call; Android keeps a channel's sound
            // and importance as first created, so these later calls do not change them.
            NotificationChannel notificationChannel;
            if (soundType.equals("default")) {
                notificationChannel = new NotificationChannel(channelId,
                        getString(R.string.text_push_normal), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            } else {
                notificationChannel = new NotificationChannel(channelId,
                        getString(R.string.text_push_warning), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.warning_push),
                        attributes);
            }
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (notificationManager != null) {
            // The id is fixed at 0, so only the tag separates notifications: a second one with the
            // same tag, or a second one with a null tag, replaces the first.
            notificationManager.notify(tag, 0, notificationBuilder.build());
        }
    }

    @Override
    public void onNewToken(String s) {
        // Each new token is saved under FCM_TOKEN through SharedUtils.
        super.onNewToken(s);
        Log.e("DEBUG", "拿到FCM Token");
        SharedUtils.setString(getApplicationContext(),"FCM_TOKEN",s);
        // Channels are created here and again in sendNotification, so they exist even if the first
        // message arrives before any token.
        createChannel();
    }
}
