/*
 * Saves MesajActivity's pending chat on the server in the background and, on success, mirrors it
 * into the local store before sending the first message. doInBackground only stores the service
 * reply in the chat field. onPostExecute treats a null reply or a null id as failure. On "t1" it
 * inserts the chat and one membership row per returned user, shows the chat, then sends
 * initialMessage.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Calendar;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

public final class CreateChatTask extends AsyncTask
{
    final MesajActivity activity;
    /**
     * Text typed before the chat existed; it is sent only after the chat is stored locally and
     * shown.
     */
    final String initialMessage;
    Chat chat;
    private ProgressDialog progressDialog;

    public CreateChatTask(MesajActivity activity, String initialMessage)
    {
        this.activity = activity;
        this.initialMessage = initialMessage;
        progressDialog = new ProgressDialog(MesajActivity.getContext(activity));
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        chat = activity.services.saveChat(MesajActivity.getChat(activity));
        return Integer.valueOf(1);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        progressDialog.hide();
        // A null reply, a null id and any result other than "t1" all end in the same
        // sohbetOlusturulamadı toast.
        if (chat == null || chat.getId() == null)
        {
            Toast.makeText(MesajActivity.getContext(activity), activity.getString(R.string.sohbetOlusturulamadı), Toast.LENGTH_SHORT).show();
            return;
        }
        if (chat.getResult().equals("t1"))
        {
            // The message timestamp is replaced with the device's current time in milliseconds
            // before the chat is stored.
            chat.getMesajHttp().setTarih(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
            activity.helper.insertChat(chat);
            for (User user : chat.getKullaniciHttpListesi())
            {
                // Each member row sets only the user id and chat id; the admin flag and durum are
                // left at their defaults.
                ChatMemberUpdate chatUserLink = new ChatMemberUpdate();
                chatUserLink.setKullaniciId(user.getId());
                chatUserLink.setSohbetId(chat.getId());
                activity.helper.insertChatUser(chatUserLink);
            }

            MesajActivity.showChat(activity, chat);
            MesajActivity.sendInitialMessage(activity, initialMessage);
            return;
        }
        Toast.makeText(MesajActivity.getContext(activity), activity.getString(R.string.sohbetOlusturulamadı), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onPreExecute()
    {
        progressDialog.setMessage((new StringBuilder()).append(activity.getString(R.string.sohbetOlusturuluyor)).append(". ").append(activity.getString(R.string.lutfenBekleyin)).toString());
        progressDialog.show();
    }
}
