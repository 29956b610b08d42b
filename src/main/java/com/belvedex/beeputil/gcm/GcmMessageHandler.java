/*
 * Turns incoming cloud-messaging intents into system notifications, one intent at a time on the
 * IntentService worker thread. onHandleIntent reads the title, the message, a numeric type and a
 * JSON payload from the extras, and createNotification sends type 3 to the push path and type 4 to
 * the beacon-visit path. Each path decodes the JSON, picks the activity to open, wraps it in a
 * PendingIntent and posts the notification, passing the raw type and payload on as extras.
 */
package com.belvedex.beeputil.gcm;

import android.app.AlertDialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belvedex.beepapi.representations.BeaconVisitRepresentation;
import com.belvedex.beepapi.representations.PushNotificationRepresentation;
import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Random;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.login.activity.SplashActivity;

public class GcmMessageHandler extends IntentService {

    /**
     * Extra keys prefixed with the full class name; they carry the unparsed type string and the
     * JSON payload to the opened activity.
     */
    public static final String NOTIFICATION_TYPE = GcmMessageHandler.class.getName() + ".notificationType";
    public static final String NOTIFICATION_CONTENT = GcmMessageHandler.class.getName() + ".notificationContent";
    /**
     * Codes matched against the parsed type in createNotification; any other value posts nothing.
     */
    public static final int PUSH_NOTIFICATION = 3;
    public static final int BEACON_VISIT = 4;
    private final String TAG = GcmMessageHandler.class.getSimpleName();
    /**
     * Set on each createNotification call with a non-null type, and read only by the switch there.
     */
    private Integer notificationType;

    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    /**
     * A null button listener means the OK button just dismisses the dialog.
     */
    public static void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public static void showInformationDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message).setPositiveButton(android.R.string.ok,
                        null
                ).setIcon(R.mipmap.ic_launcher);
        builder.show();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // A missing key comes back as null, and a null type makes createNotification post nothing.
        String title = extras.getString("title");
        String message = extras.getString("message");
        String notificationType = extras.getString("notificationType");
        String notificationContent = extras.getString("notificationContent");

        createNotification(title, message, notificationType, notificationContent);

        Log.i("GCM", "Received : (" + messageType + ")  " + extras.getString("title"));

        // Runs last, once the notification has been posted.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void createNotification(String title, String message, String notifType, String notifContent) {

        if (notifType != null) {
            // 100 is the fallback, and it matches neither case below.
            notificationType = AppUtils.parseWithDefault(notifType, 100);
            switch (notificationType) {
                case PUSH_NOTIFICATION:
                    managePushNotification(title, message, notifType, notifContent);
                    break;
                case BEACON_VISIT:
                    manageBeaconVisitNotification(title, message, notifType, notifContent);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * With a module to open, the tap goes to ModuleActivity with the place and module IDs;
     * otherwise it goes to PlaceActivity with the place ID.
     */
    private void managePushNotification(String title, String message, String notifType, String notifContent) {
        PushNotificationRepresentation pushNotification = GsonUtil.convertFromJson
                (notifContent, PushNotificationRepresentation.class);

        Intent intent;
        // getHotel() is dereferenced on both branches, so the payload needs a hotel either way.
        if (pushNotification.getModuleToOpen() != null) {
            intent = new Intent(this, ModuleActivity.class);
            intent.putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM,
                    pushNotification.getHotel().get_id());
            intent.putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM,
                    pushNotification.getModuleToOpen().get_id());
            intent.putExtra(NOTIFICATION_TYPE, notifType);
            intent.putExtra(NOTIFICATION_CONTENT, notifContent);
        } else {
            intent = new Intent(this, PlaceActivity.class);
            intent.putExtra(PlaceActivity.CURRENT_PLACE_PARAM,
                    pushNotification.getHotel().get_id());
            intent.putExtra(NOTIFICATION_TYPE, notifType);
            intent.putExtra(NOTIFICATION_CONTENT, notifContent);
        }
        // A request code that differs from earlier ones keeps FLAG_CANCEL_CURRENT from cancelling
        // an older notification's intent. For example, two pushes a second apart get codes 1000
        // apart.
        int requestID = (int) System.currentTimeMillis();
        // Cancels any matching pending intent so the new extras are used; immutable, as Android 12
        // and later require a mutability flag from an app that targets them.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pIntent = PendingIntent.getActivity(this, requestID, intent, flags);

        Context context = getBaseContext();

        // The vibration pattern alternates wait and buzz times in ms: wait 1 s, buzz 1 s, pause 1
        // s, buzz 1 s, pause 1 s. The LED blinks red, 3 s on and 3 s off.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pIntent)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setLights(Color.RED, 3000, 3000);
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = mBuilder.build();
        // Adds the default sound to the built notification while keeping any defaults already set.
        note.defaults |= Notification.DEFAULT_SOUND;
        // The ID is 0 to 99, so two posts that draw the same number replace each other instead of
        // both showing.
        mNotificationManager.notify(new Random().nextInt(100), note);

    }

    /**
     * Lollipop (API 21) and later get the drawable logo_push; older versions get the launcher
     * mipmap.
     */
    public int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.logo_push : R.mipmap.ic_launcher;
    }

    /**
     * getActionFromProximity() is dereferenced, so the payload must carry it. With a module, the
     * tap opens ModuleActivity; without one, SplashActivity gets only the raw type and payload.
     */
    private void manageBeaconVisitNotification(String title, String message, String notifType, String notifContent) {
        BeaconVisitRepresentation visit = GsonUtil.convertFromJson(notifContent,
                BeaconVisitRepresentation.class);
        Intent intent;
        if (visit.getActionFromProximity().getModuleToOpen() != null) {
            intent = new Intent(this, ModuleActivity.class);
            // Unlike the push path, the hotel value is passed as returned, not through get_id().
            intent.putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM,
                    visit.getHotel());
            intent.putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM,
                    visit.getActionFromProximity().getModuleToOpen().get_id());
            intent.putExtra(NOTIFICATION_TYPE, notifType);
            intent.putExtra(NOTIFICATION_CONTENT, notifContent);
        } else {
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra(NOTIFICATION_TYPE, notifType);
            intent.putExtra(NOTIFICATION_CONTENT, notifContent);
        }
        // Starts the activity in a new, cleared task, so the opened screen sits alone on its back
        // stack. The push path sets no such flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int requestID = (int) System.currentTimeMillis();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pIntent = PendingIntent.getActivity(this, requestID, intent, flags);

        Context context = getBaseContext();

        // Shorter pattern than the push path: wait 0.5 s, buzz 1 s, pause 0.5 s, buzz 1 s, pause
        // 0.5 s.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pIntent)
                .setVibrate(new long[]{500, 1000, 500, 1000, 500})
                .setLights(Color.RED, 3000, 3000);
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = mBuilder.build();
        // Sets the sound to a resource of this app's package, addressed by numeric ID, rather than
        // adding the default sound as the push path does.
        note.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/2131165187");
        // Uses the same 0–99 ID range as push notifications, so either kind can replace the other.
        mNotificationManager.notify(new Random().nextInt(100), note);
    }
}
