package unnamed;

/**
 * Argument checks that fail fast with the usual runtime exceptions.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns the reference, so a check and an assignment fit on one line.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            // These exceptions carry no message.
            throw new IllegalArgumentException();
        }
    }
}
