/*
 * Adds the user picked in KisiSecActivity to that activity's group as a background job.
 * onPreExecute creates a fresh ChatActionRequest and ChatMemberUpdate and shows a progress dialog
 * the user cannot cancel. doInBackground checks connectivity and the local t_sohbet_kullanici
 * table, then fills both objects and sends the request through activity.services. onPostExecute
 * picks a toast from the returned Integer and the request's result string; on "t1" it also saves
 * the membership locally, records a system message and navigates up to GrupBilgiActivity.
 * doInBackground relies on onPreExecute having created both objects, and AsyncTask runs
 * onPreExecute first.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;
import tr.com.galnerex.tacitoo_client.activities.KisiSecActivity;

public final class AddUserToGroupTask extends AsyncTask
{
    final KisiSecActivity activity;
    private ProgressDialog progressDialog;
    /**
     * Holds the outgoing request and, after doInBackground, the server's reply; onPostExecute
     * treats a null reply as a server exception.
     */
    ChatActionRequest chatRequest;
    /**
     * Membership row built in doInBackground and inserted into the local store only when the
     * server answers "t1".
     */
    ChatMemberUpdate chatUserLink;

    public AddUserToGroupTask(KisiSecActivity activity)
    {
        this.activity = activity;
        progressDialog = new ProgressDialog(KisiSecActivity.getContext(activity));
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // The returned instance is not kept; connectivity is read through the static isConnected.
        NetworkUtil.getInstance();
        if (!NetworkUtil.isConnected(KisiSecActivity.getContext(activity)))
        {
            // When there is no connection, the request is tagged "BAGLANTI_HATASI" and 1 is
            // returned, so onPostExecute passes the already-member branch and shows the
            // baglantiHatasi toast.
            chatRequest.setResult("BAGLANTI_HATASI");
            return Integer.valueOf(1);
        }
        ChatStore store = activity.helper;
        Chat group = activity.group;
        User user = activity.selectedUser;
        // Opens a writable database and stores it in store.database, which the membership query
        // below reads.
        store.database = store.dbHelper.getWritableDatabase();
        // Is the user already a member of the group?
        Cursor membership = store.database.query("t_sohbet_kullanici", ChatUserColumns.CHAT_USER_COLUMNS, "c_sohbet_id = ? AND c_kullanici_id = ?", new String[] {
                String.valueOf(group.getId()), String.valueOf(user.getId())
            }, null, null, null);
        // moveToFirst is true if any row matches both the group id and the user id, so any
        // existing link counts as membership; the cursor is closed before branching.
        boolean member = membership.moveToFirst();
        membership.close();
        if (member)
        {
            // Returning 0 sends onPostExecute straight to the kullaniciGruptaMevcut toast before
            // the result string is examined.
            chatRequest.setResult("t10");
            return Integer.valueOf(0);
        } else
        {
            // The new link is a non-admin with durum 0; it stays in memory until the server
            // accepts it.
            chatUserLink.setSohbetId(activity.group.getId());
            chatUserLink.setKullaniciId(activity.selectedUser.getId());
            chatUserLink.setAdminMi(false);
            chatUserLink.setDurum(Integer.valueOf(0));
            chatRequest.setSohbetId(activity.group.getId());
            // The request names the group, the user being added and the current user performing
            // the action.
            chatRequest.setIslemeKonuOlanId(activity.selectedUser.getId());
            chatRequest.setIslemYapanId(activity.currentUser.getId());
            // The service reply replaces the request object, and 1 is returned either way, so the
            // outcome is read from chatRequest in onPostExecute.
            chatRequest = activity.services.addChatUser(chatRequest);
            return Integer.valueOf(1);
        }
    }

    /**
     * A result of 0 means the local table already held the link; otherwise a null chatRequest
     * means a server exception, and the result string selects the toast. A string not listed in
     * this chain shows nothing.
     */
    @Override
    protected final void onPostExecute(Object obj)
    {
        Integer result = (Integer)obj;
        progressDialog.dismiss();
        if (result.intValue() == 0)
        {
            Toast.makeText(KisiSecActivity.getContext(activity), R.string.kullaniciGruptaMevcut, Toast.LENGTH_SHORT).show();
        } else
        if (chatRequest == null)
        {
            Toast.makeText(KisiSecActivity.getContext(activity), R.string.serverException, Toast.LENGTH_SHORT).show();
        } else
        if (chatRequest.getResult().equals("BAGLANTI_HATASI"))
        {
            Toast.makeText(KisiSecActivity.getContext(activity), R.string.baglantiHatasi, Toast.LENGTH_SHORT).show();
        } else
        if (chatRequest.getResult().equals("t1"))
        {
            Toast.makeText(KisiSecActivity.getContext(activity), KisiSecActivity.getContext(activity).getString(R.string.kisiEklemeBaşarili), Toast.LENGTH_SHORT).show();
            activity.helper.insertChatUser(chatUserLink);
            // When no contact name comes back, a generic system message without a name is saved
            // instead.
            String s = MessageManager.getInstance().getContactName(KisiSecActivity.getContext(activity), activity.selectedUser.getId());
            if (s != null)
            {
                // The message is the name, a space, kisisini, a space and grubaEklediniz.
                MessageManager.getInstance().saveSystemMessage(KisiSecActivity.getContext(activity), activity.group.getId(), (new StringBuilder()).append(s).append(" ").append(KisiSecActivity.getContext(activity).getString(R.string.kisisini)).append(" ").append(KisiSecActivity.getContext(activity).getString(R.string.grubaEklediniz)).toString());
            } else
            {
                MessageManager.getInstance().saveSystemMessage(KisiSecActivity.getContext(activity), activity.group.getId(), KisiSecActivity.getContext(activity).getString(R.string.grubaKisiEklediniz));
            }
            Intent intent = new Intent(KisiSecActivity.getContext(activity), GrupBilgiActivity.class);
            // The group goes as Gson JSON under SOHBET_GECIS_DEGERI, the key the other screens
            // shown here use to hand a chat to GrupBilgiActivity.
            intent.putExtra("SOHBET_GECIS_DEGERI", activity.chatSerializer.toJson(activity.group));
            activity.navigateUpToIntent(intent);
        } else
        if (chatRequest.getResult().equals("t4"))
        {
            Toast.makeText(KisiSecActivity.getContext(activity), KisiSecActivity.getContext(activity).getString(R.string.kisiEklenirkenHataOlustu), Toast.LENGTH_SHORT).show();
        } else
        if (chatRequest.getResult().equals("t9"))
        {
            Toast.makeText(KisiSecActivity.getContext(activity), KisiSecActivity.getContext(activity).getString(R.string.kullaniciSistemdeBulunamadi), Toast.LENGTH_SHORT).show();
        } else
        if (chatRequest.getResult().equals("t10"))
        {
            Toast.makeText(KisiSecActivity.getContext(activity), KisiSecActivity.getContext(activity).getString(R.string.kullaniciGruptaMevcut), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // New objects are made on each run, so the background step never sees data left over from
        // an earlier run.
        chatRequest = new ChatActionRequest();
        chatUserLink = new ChatMemberUpdate();
        progressDialog.setMessage(KisiSecActivity.getContext(activity).getString(R.string.isleminizYapiliyor));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
