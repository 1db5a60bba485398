package unnamed;

/**
 * Holder of the foreground session, kept by BaseActivity while the session is open.
 */
public interface ActivityListener {
}
