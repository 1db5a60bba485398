package unnamed;

/**
 * A fixed list of strings with a type code.
 */
public class StringArrayBase {
    /**
     * The array is stored as given, not copied, so changes to it show through.
     */
    final String[] values;
    final byte type;

    public StringArrayBase(String[] values, byte type) {
        this.values = values;
        this.type = type;
    }
}
