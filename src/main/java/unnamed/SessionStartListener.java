package unnamed;

/**
 * Told when the app comes to the foreground and a new session starts.
 */
public interface SessionStartListener {
    /**
     * Implementations get no session data; the call itself is the signal.
     */
    void onSessionStart();
}
