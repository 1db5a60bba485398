/*
 * Passes its string array, with a zero byte, to StringArrayBase's constructor.
 */
package unnamed;

public final class StringArrayConfig extends StringArrayBase {
    public StringArrayConfig(String[] s) {
        super(s, (byte) 0);
    }
}
