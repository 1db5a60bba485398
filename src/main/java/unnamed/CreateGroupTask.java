/*
 * Creates a group chat from GrupOlusturActivity in the background. doInBackground checks
 * connectivity and loads the logged-in user, marking them admin. It puts that user at the head of
 * the selected members if missing, then saves the activity's chat through services and replaces it
 * with the reply. onPostExecute maps the returned Integer and the reply's result string to a
 * toast. On "t1" it stores the chat, its members, the creator as admin and any photo locally,
 * writes a system message, navigates up and starts a sync.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Iterator;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupOlusturActivity;

public final class CreateGroupTask extends AsyncTask
{
    final GrupOlusturActivity activity;
    private ProgressDialog progressDialog;

    public CreateGroupTask(GrupOlusturActivity activity)
    {
        this.activity = activity;
        progressDialog = new ProgressDialog(GrupOlusturActivity.getContext(activity));
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        NetworkUtil.getInstance();
        Integer result;
        if (!NetworkUtil.isConnected(GrupOlusturActivity.getContext(activity)))
        {
            // When there is no connection, the chat is tagged "BAGLANTI_HATASI" and 1 is returned,
            // so onPostExecute reaches the internetYok toast.
            GrupOlusturActivity.getChat(activity).setResult("BAGLANTI_HATASI");
            result = 1;
        } else
        {
            // The session is read again on every run; a null session skips the save and returns 0,
            // which onPostExecute answers by opening phone registration.
            GrupOlusturActivity.setCurrentUser(activity, PrefUtil.getUserSession(GrupOlusturActivity.getContext(activity)));
            if (GrupOlusturActivity.getCurrentUser(activity) != null)
            {
                // The admin flag is set on the session user object, which is the object inserted
                // into the member list below when the creator is missing.
                GrupOlusturActivity.getCurrentUser(activity).setAdminMi(true);
                // Make sure the creator is in the member list
                Iterator iterator = GrupOlusturActivity.getSelectedUsers(activity).iterator();
                boolean found = false;
                while (iterator.hasNext())
                {
                    User user = (User)iterator.next();
                    if (user.getId().equals(GrupOlusturActivity.getCurrentUser(activity).getId()))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    // Inserting at index 0 makes the creator the first entry of the list sent with
                    // the chat.
                    GrupOlusturActivity.getSelectedUsers(activity).add(0, GrupOlusturActivity.getCurrentUser(activity));
                }
                GrupOlusturActivity.getChat(activity).setIslemYapanKullaniciId(GrupOlusturActivity.getCurrentUser(activity).getId());
                // The reply replaces the activity's chat, so a null reply makes getChat return
                // null in onPostExecute, which is reported as a server exception.
                GrupOlusturActivity.setChat(activity, activity.services.saveChat(GrupOlusturActivity.getChat(activity)));
                return Integer.valueOf(1);
            }
            result = 0;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Integer result = (Integer)obj;
        progressDialog.dismiss();
        if (result.intValue() == 0)
        {
            activity.openPhoneRegistration();
        } else
        if (GrupOlusturActivity.getChat(activity) == null)
        {
            Toast.makeText(GrupOlusturActivity.getContext(activity), R.string.serverException, Toast.LENGTH_SHORT).show();
        } else
        if (GrupOlusturActivity.getChat(activity).getResult().equals("t1"))
        {
            Toast.makeText(GrupOlusturActivity.getContext(activity), activity.getString(R.string.grupOlusturmaBasarili), Toast.LENGTH_SHORT).show();
            activity.helper.insertChat(GrupOlusturActivity.getChat(activity));
            // Every user the server returns is stored as a non-admin member with durum 0.
            for (User user1 : GrupOlusturActivity.getChat(activity).getKullaniciHttpListesi())
            {
                ChatMemberUpdate chatmemberupdate = new ChatMemberUpdate();
                chatmemberupdate.setKullaniciId(user1.getId());
                chatmemberupdate.setSohbetId(GrupOlusturActivity.getChat(activity).getId());
                chatmemberupdate.setAdminMi(false);
                chatmemberupdate.setDurum(Integer.valueOf(0));
                activity.helper.insertChatUser(chatmemberupdate);
            }

            // The current user is then written as a separate row with admin set to true, apart
            // from the loop's non-admin rows.
            ChatMemberUpdate chatmemberupdate1 = new ChatMemberUpdate();
            chatmemberupdate1.setKullaniciId(GrupOlusturActivity.getCurrentUser(activity).getId());
            chatmemberupdate1.setSohbetId(GrupOlusturActivity.getChat(activity).getId());
            chatmemberupdate1.setAdminMi(true);
            chatmemberupdate1.setDurum(Integer.valueOf(0));
            activity.helper.insertChatUser(chatmemberupdate1);
            // A photo row is written only when the reply carries a photo string;
            // MediaUtils.decodeBase64Bytes converts it to bytes, stored against the chat id.
            if (GrupOlusturActivity.getChat(activity).getSohbetFotograf() != null)
            {
                ChatPhoto chatphoto = new ChatPhoto();
                chatphoto.setSohbetId(GrupOlusturActivity.getChat(activity).getId());
                chatphoto.setImage(MediaUtils.decodeBase64Bytes(GrupOlusturActivity.getChat(activity).getSohbetFotograf()));
                activity.helper.insertChatPhoto(chatphoto);
            }
            MessageManager.getInstance().saveSystemMessage(GrupOlusturActivity.getContext(activity), GrupOlusturActivity.getChat(activity).getId(), GrupOlusturActivity.getContext(activity).getString(R.string.grubuOluşturdunuz));
            activity.navigateUp();
            SyncManager.getInstance().startSync();
        } else
        if (GrupOlusturActivity.getChat(activity).getResult().equals("t4"))
        {
            // Any result string that is not listed in this chain leaves the screen without a
            // toast.
            Toast.makeText(GrupOlusturActivity.getContext(activity), activity.getString(R.string.veriEksikGeldi), Toast.LENGTH_SHORT).show();
        } else
        if (GrupOlusturActivity.getChat(activity).getResult().equals("t2"))
        {
            Toast.makeText(GrupOlusturActivity.getContext(activity), R.string.serverException, Toast.LENGTH_SHORT).show();
        } else
        if (GrupOlusturActivity.getChat(activity).getResult().equals("BAGLANTI_HATASI"))
        {
            Toast.makeText(GrupOlusturActivity.getContext(activity), R.string.internetYok, Toast.LENGTH_SHORT).show();
        } else
        if (GrupOlusturActivity.getChat(activity).getResult().equals("t42"))
        {
            Toast.makeText(GrupOlusturActivity.getContext(activity), activity.getString(R.string.sohbetKisileriEksikGeldi), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        progressDialog.setMessage(GrupOlusturActivity.getContext(activity).getString(R.string.isleminizYapiliyor));
        // The dialog cannot be cancelled while the save runs; onPostExecute dismisses it first on
        // every path.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
