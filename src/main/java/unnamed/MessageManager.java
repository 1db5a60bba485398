package unnamed;

import android.content.Context;

/**
 * Names of stored users and the notes the app writes into a chat after a group action.
 */
public final class MessageManager {

    /**
     * Created on the first getInstance call; synchronized, so two threads get the same instance.
     */
    private static MessageManager instance = null;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * The stored name of the user, or null when the user or the name is not stored.
     */
    public String getContactName(Context context, Long userId) {
        // A new ChatStore is made on each call, so nothing is cached here.
        User user = new ChatStore(context).getUserById(userId);
        return user != null ? user.getAd() : null;
    }

    /**
     * Stores the text as a system message (owner 2) of the chat, already read, so it shows in the
     * chat without counting as unread. It has no sender, so it is never sent to the server.
     */
    public static void saveSystemMessage(Context context, Long chatId, String text) {
        Message message = new Message();
        message.setSohbetId(chatId);
        message.setText(text);
        // Milliseconds since the epoch, taken from the device clock.
        message.setTarih(System.currentTimeMillis());
        message.setMesajSahibi(2);
        message.setOkunmaDurumu(1);
        new ChatStore(context).insertMessage(message);
    }
}
