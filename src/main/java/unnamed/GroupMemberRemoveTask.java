/*
 * Removes another member from the group shown in GrupBilgiActivity through the server, then
 * mirrors the outcome locally. onPreExecute creates the ChatActionRequest and shows progress.
 * doInBackground fills in the target member, the chat and the acting user, and replaces the
 * request with the service's reply. onPostExecute branches on that reply: on "t1" the member's row
 * is deleted from t_sohbet_kullanici, the member list is reloaded and a system message is saved,
 * and on "t7" all of that chat's user rows are deleted.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupMemberRemoveTask extends AsyncTask<Integer, Void, Integer> {

	/**
	 * Created in onPreExecute, which runs before doInBackground; after the service call it holds
	 * the reply, and a null reply is handled as the serverException case.
	 */
	ChatActionRequest result;
	private ProgressDialog progressDialog;
	final User member;
	final GrupBilgiActivity activity;

	public GroupMemberRemoveTask(GrupBilgiActivity grupBilgiActivity, User user) {
		activity = grupBilgiActivity;
		member = user;
		progressDialog = new ProgressDialog(GrupBilgiActivity.getContext(activity));
	}

	@Override
	protected final Integer doInBackground(Integer... params) {
		NetworkUtil.getInstance();
		if (!NetworkUtil.isConnected(GrupBilgiActivity.getContext(activity))) {
			result.setResult("BAGLANTI_HATASI");
			return 1;
		}

		// The member chosen in the dialog is the target, while the activity's current user is
		// recorded as the one performing the removal.
		result.setIslemeKonuOlanId(member.getId());
		result.setSohbetId(GrupBilgiActivity.getChat(activity).getId());
		result.setIslemYapanId(GrupBilgiActivity.getCurrentUser(activity).getId());
		result = activity.services.removeChatUser(result);
		return 1;
	}

	@Override
	protected final void onPostExecute(Integer param) {
		progressDialog.setMessage(activity.getString(R.string.isleminizYapiliyor));
		progressDialog.show();
		progressDialog.dismiss();
		String s = null;
		if (result == null)
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.serverException, Toast.LENGTH_SHORT).show();
		else if (result.getResult().equals("t1")) {
			Toast.makeText(GrupBilgiActivity.getContext(activity), activity.getString(R.string.kisiCikarmaBasarili), Toast.LENGTH_SHORT).show();
			ChatStore store = activity.helper;
			// The ids are read from the returned request.
			long chatId = result.getSohbetId();
			long userId = result.getIslemeKonuOlanId();
			// Remove the member from the chat's local user table
			store.database = store.dbHelper.getWritableDatabase();
			// The where clause is built by concatenation; for example, chat 12 and user 34 give
			// "c_sohbet_id = 12 AND c_kullanici_id = 34".
			store.database.delete("t_sohbet_kullanici", (new StringBuilder()).append("c_sohbet_id").append(" = ")
					.append(chatId).append(" AND ").append("c_kullanici_id").append(" = ").append(userId).toString(), null);
			// Reloading comes after the delete, so the refreshed list no longer shows the removed
			// member.
			activity.loadMembers();
			activity.refreshMemberList();
			// With a contact name the system message joins that name, kisisini and
			// gruptanCikarttiniz with single spaces; otherwise the fixed gruptanKisiCikarttiniz
			// text is saved.
			s = MessageManager.getInstance().getContactName(GrupBilgiActivity.getContext(activity), member.getId());
			if (s != null) {
				MessageManager.getInstance();
				MessageManager.saveSystemMessage(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getChat(activity).getId(), (new StringBuilder()).append(s)
						.append(" ").append(GrupBilgiActivity.getContext(activity).getString(R.string.kisisini)).append(" ")
						.append(GrupBilgiActivity.getContext(activity).getString(R.string.gruptanCikarttiniz)).toString());
			} else {
				MessageManager.getInstance();
				MessageManager.saveSystemMessage(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getChat(activity).getId(),
						GrupBilgiActivity.getContext(activity).getString(R.string.gruptanKisiCikarttiniz));
			}
		} else if (result.getResult().equals("t7")) {
			// On "t7" every local user row of this chat is dropped, not only the target member's
			// row.
			activity.helper.deleteChatUsers(result.getSohbetId());
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.silinecekKullaniciBulunamadi, Toast.LENGTH_SHORT).show();
		} else if (result.getResult().equals("t8"))
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.gruptaMevcutDegilsiniz, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onPreExecute() {
		result = new ChatActionRequest();
		progressDialog.setMessage(activity.getString(R.string.isleminizYapiliyor));
		progressDialog.show();
	}

}
