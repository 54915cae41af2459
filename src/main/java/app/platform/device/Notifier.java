/*
 * Posts the app's single notification and removes it again. show registers a default channel on
 * Android O and later, then builds the notification with an icon found by resource name, optional
 * LED lights and a tap action that launches MainActivity from the package of the given object's
 * class. It posts the notification under id 1, the same id cancel removes.
 */
package app.platform.device;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.backend.gdx.AndroidLogger;

public final class Notifier {

    public static void show(Context context, Object object, String title, String description, int notificationId, int ledColor) {
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                new NotificationChannel("default", "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            // A ledColor of 0 leaves the channel's light colour unset.
            if (ledColor != 0) {
                notificationChannel.setLightColor(ledColor);
            }

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // getIdentifier returns 0 when the drawable is missing.
        int resource = context.getResources().getIdentifier("icon_notification",
            "drawable", context.getPackageName());

        // notificationId only sets the number shown with the notification; it is not the id used
        // to post it.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(
            context, "default")
            .setSmallIcon(resource)
            .setContentTitle(title)
            .setContentText(description)
            .setNumber(notificationId)
            .setAutoCancel(true);

        if (ledColor != 0) {
            // Lights blink in ledColor, 250 ms on and 2000 ms off.
            notification = notification
                .setLights(ledColor, 250, 2000);
        }

        // E.g. an object of class a.b.Worker leads to a.b.MainActivity.
        String packageName = object.getClass().getName();

        // The launcher activity is expected in the same package as the given object's class.
        String activityClassName = packageName.substring(0, packageName.lastIndexOf(".") + 1) +
            "MainActivity";

        // If the class cannot be loaded, the error is logged and the notification is still posted,
        // just without a tap action.
        try {
            Class aClass = Class.forName(activityClassName);

            Intent resultIntent = new Intent(context, aClass);
            resultIntent.setAction(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT updates an existing pending intent with request code 0 instead
            // of creating another.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setContentIntent(resultPendingIntent);

            AndroidLogger.instance.info(
                "Notifier: notification created!");
        } catch (Throwable e) {
            AndroidLogger.instance.error(
                "Notifier: cannot find class \"" + activityClassName + "\" to call when " +
                    "notification is selected.", e);
        }

        // Id 1 must match the id used by cancel.
        notificationManager.notify(1, notification.build());
    }

    public static void cancel(Context context) {
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(1);

        AndroidLogger.instance.info("Notifier: notification removed!");
    }

}
