package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import pushservice.PushService;

/**
 * Gets the push registration id for this device and keeps it, so the server can reach the user.
 */
public final class PushRegistration {

    private static final String PREF_NAME = "PushKayit";
    private static final String PREF_REGISTRATION_ID = "registrationId";

    final Context context;

    public PushRegistration(Context context) {
        this.context = context;
    }

    /**
     * The stored registration id, or "" when none is stored.
     */
    public String getRegistrationId() {
        // Same private preferences file and key that register writes.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_REGISTRATION_ID, "");
    }

    /**
     * Obtains an id from the push service, stores it and sets it on the user. Returns 1 on
     * success and 2 when the service could not give an id.
     */
    public int register(User user) {
        // If the service throws, nothing is stored, the user keeps its old id, and 2 is returned.
        try {
            String registrationId = PushService.getInstance(context).register();
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(PREF_REGISTRATION_ID, registrationId);
            // commit writes synchronously, and the id is saved before it is set on the user.
            editor.commit();
            user.setAndroidRegisterId(registrationId);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }
}
