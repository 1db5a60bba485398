/*
 * Callback interface that hands a single int to its implementer through setData.
 */
package unnamed;

public interface DataReceiver {
    public abstract void setData(int i);
}
