package unnamed;

/**
 * Null-safe equality: two nulls are equal, a null and a value are not.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        // The identity check covers the case where both are null; a.equals(b) handles a null b.
        return a == b || (a != null && a.equals(b));
    }
}
