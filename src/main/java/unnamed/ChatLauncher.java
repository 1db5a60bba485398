package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

/**
 * Calls a user or opens the chat with them, from the contact and group member screens.
 */
public final class ChatLauncher {

    public static void dialNumber(Context context, String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(callIntent);
    }

    /**
     * Opens the private chat with the other user, or an unsaved one (id -2) with the current user
     * and the other user as members.
     */
    public static void openChat(Context context, User currentUser, User otherUser) {
        Intent intent = new Intent(context, MesajActivity.class);
        Gson chatSerializer = new Gson();
        Chat chat = new ChatStore(context).getPrivateChatByUser(otherUser.getId());
        if (chat == null) {
            String chatName = MediaUtils.getChatName(otherUser);
            // Without a chat name, no chat is started and a toast is shown instead.
            if (chatName == null) {
                Toast.makeText(context, context.getString(R.string.sohbetOlusturulamadı), Toast.LENGTH_LONG).show();
                return;
            }
            chat = new Chat();
            // Id -2 marks a chat not yet stored.
            chat.setId(-2L);
            chat.setAd(chatName);
            List<User> members = new ArrayList<User>();
            members.add(currentUser);
            members.add(otherUser);
            chat.setKullaniciHttpListesi(members);
        }
        intent.putExtra("SOHBET_GECIS_DEGERI", chatSerializer.toJson(chat));
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
        }
    }
}
