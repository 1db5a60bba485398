/*
 * Shows and removes one ongoing, indeterminate progress notification under a fixed id. getInstance
 * keeps one shared instance tied to the application context and gets the system
 * NotificationManager for it. show builds the notification and posts it, first registering a
 * low-importance channel on Android O and later. dismiss cancels the same id, so it clears
 * whatever show posted last.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import tr.com.galnerex.tacitoo_client.R;

public final class NotificationHelper {

    private static NotificationHelper instance = null;
    private static final String CHANNEL_ID = "ilerleme";

    Context context;
    NotificationManager notificationManager;
    /**
     * Both show and dismiss use this id, so each show replaces the notification the previous one
     * posted.
     */
    int notificationId = 1502;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        // Made again when the application context changes, so the manager belongs to the current one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationHelper(context.getApplicationContext());
            instance.notificationManager = (NotificationManager) instance.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return instance;
    }

    /**
     * Shows the text as an ongoing progress notification, replacing the one shown before.
     */
    public void show(String text) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel that already exists with the same values does nothing, so
            // repeating this on every show keeps a single channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setProgress(0, 0, true)
                .setOngoing(true);
        notificationManager.notify(notificationId, builder.build());
    }

    public void dismiss() {
        notificationManager.cancel(notificationId);
    }
}
