/*
 * Stand-in for the push (GCM) registration service. The real service is a host outside this
 * project and is not rebuilt here; this plain stand-in hands out a fresh registration id on every
 * call, as the service does for a new registration.
 */
package pushservice;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class PushService {

    private final Context context;

    private PushService(Context context) {
        this.context = context;
    }

    public static PushService getInstance(Context context) {
        return new PushService(context);
    }

    /**
     * A new registration id for this app; the real service throws IOException when it cannot be
     * reached.
     */
    public String register() throws IOException {
        // This stub never throws and contacts no host.
        return context.getPackageName() + ":" + UUID.randomUUID().toString();
    }
}
