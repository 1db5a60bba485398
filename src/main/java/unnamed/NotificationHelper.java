package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {

    Context context;
    NotificationManager notificationManager;
    /**
     * Fixed id, so every notification posted with it replaces the previous one.
     */
    int notificationId = 1502;

    public NotificationHelper(Context context) {
        this.context = context;
    }
}
