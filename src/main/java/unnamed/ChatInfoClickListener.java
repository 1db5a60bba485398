/*
 * Handles a click on MesajActivity's chat info control by checking getSohbetTipi. Group chats are
 * serialized with Gson and sent to GrupBilgiActivity, and MesajActivity then finishes. Other chats
 * read the locally stored members and open the first one whose id differs from the logged-in
 * user's.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

/**
 * Opens group info for group chats (type 1); for other chats it opens the other user's contact screen.
 */
public final class ChatInfoClickListener
    implements android.view.View.OnClickListener
{

    final MesajActivity activity;

    public ChatInfoClickListener(MesajActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (MesajActivity.getChat(activity).getSohbetTipi() == 1)
        {
            Intent intent = new Intent(MesajActivity.getContext(activity), GrupBilgiActivity.class);
            intent.putExtra("SOHBET_GECIS_DEGERI", (new Gson()).toJson(MesajActivity.getChat(activity)));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
            // Finishing MesajActivity removes it from the back stack, so back from the group info
            // screen does not return to this chat.
            activity.finish();
        } else
        {
            // For chat id -2, the second entry of the chat's own user list is opened if the list
            // has at least two entries; the stored-member lookup below still runs afterwards.
            if (MesajActivity.getChat(activity).getId().longValue() == -2L)
            {
                List<User> list = MesajActivity.getChat(activity).getKullaniciHttpListesi();
                if (list != null && list.size() > 1)
                {
                    MesajActivity.openUserInfo(activity, list.get(1));
                }
            }
            // The stored members include the current user (stored at registration); the other
            // member is shown.
            List<User> users = activity.helper.getChatUsers(MesajActivity.getChat(activity).getId());
            User currentUser = PrefUtil.getUserSession(activity);
            for (User user : users)
            {
                // Ids are compared with equals because they are boxed; the break means this loop
                // opens at most one screen.
                if (!user.getId().equals(currentUser.getId()))
                {
                    MesajActivity.openUserInfo(activity, user);
                    break;
                }
            }
        }
    }
}
