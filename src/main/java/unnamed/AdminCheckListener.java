/*
 * Callback that receives one ChatMemberUpdate for each reported admin checkbox change.
 */
package unnamed;

public interface AdminCheckListener {
    public abstract void checkBoxChanged(ChatMemberUpdate update);
}
