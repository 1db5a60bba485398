package unnamed;

public final class EqualityUtil {

    /**
     * True when both are null or the first equals the second.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
