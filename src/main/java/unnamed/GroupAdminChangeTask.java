/*
 * Sends a group member's admin-flag update to the server off the UI thread and reports the
 * outcome. onPreExecute shows a progress dialog. doInBackground checks connectivity, calls the
 * activity's services.updateAdminFlag and keeps the returned code in resultCode. onPostExecute
 * picks a toast by that code, and only on "t1" writes the member to the local store and saves a
 * system message in the chat. Whatever the code, the activity's member list is then reloaded and
 * refreshed.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupAdminChangeTask extends AsyncTask<Integer, Void, Integer> {

	/**
	 * Set on the background thread and read in onPostExecute; if it still equals the initial empty
	 * string there, the serverException toast is shown.
	 */
	String resultCode = "";
	private ProgressDialog progressDialog;
	/**
	 * Copied from the update object at construction so the "t1" branch can put it back into member
	 * before the local store is updated.
	 */
	private Long localId;
	final ChatMemberUpdate member;
	final GrupBilgiActivity activity;

	public GroupAdminChangeTask(GrupBilgiActivity grupBilgiActivity, ChatMemberUpdate chatMemberUpdate) {
		activity = grupBilgiActivity;
		member = chatMemberUpdate;
		progressDialog = new ProgressDialog(GrupBilgiActivity.getContext(activity));
		localId = chatMemberUpdate.getLocalId();
	}

	@Override
	protected final Integer doInBackground(Integer... params) {
		NetworkUtil.getInstance();
		// Without a connection the server is not called; the sentinel "BAGLANTI_HATASI" is matched
		// in onPostExecute to show the baglantiHatasi toast.
		if (!NetworkUtil.isConnected(GrupBilgiActivity.getContext(activity))) {
			resultCode = "BAGLANTI_HATASI";
			return 1;
		}

		resultCode = activity.services.updateAdminFlag(member);
		// Both paths return 1; onPostExecute ignores its argument and works only from resultCode.
		return 1;
	}

	@Override
	protected final void onPostExecute(Integer param) {
		progressDialog.dismiss();
		boolean flag = resultCode.equals("");
		String s = null;
		if (flag) {
			Toast.makeText(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getContext(activity).getString(R.string.serverException), Toast.LENGTH_SHORT).show();
		} else if (resultCode.equals("t1")) {
			// The server response carries no local id, so restore it before saving
			member.setLocalId(localId);
			activity.helper.updateChatUser(member);
			// With a contact name the system message is that name, kisisinin and
			// grupYoneticiliginiGuncellediniz joined by single spaces; with no name the fixed
			// grupYoneticiliginiGuncelledinizBuyuk text is saved.
			s = MessageManager.getInstance().getContactName(GrupBilgiActivity.getContext(activity), member.getKullaniciId());
			if (s != null) {
				MessageManager.getInstance();
				MessageManager.saveSystemMessage(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getChat(activity).getId(),
						(new StringBuilder()).append(s).append(" ").append(activity.getString(R.string.kisisinin)).append(" ")
								.append(activity.getString(R.string.grupYoneticiliginiGuncellediniz)).toString());
			} else {
				MessageManager.getInstance();
				MessageManager.saveSystemMessage(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getChat(activity).getId(),
						activity.getString(R.string.grupYoneticiliginiGuncelledinizBuyuk));
			}
			Toast.makeText(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getContext(activity).getString(R.string.yetkiIslemiBasarili), Toast.LENGTH_SHORT).show();
		} else if (resultCode.equals("BAGLANTI_HATASI"))
			Toast.makeText(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getContext(activity).getString(R.string.baglantiHatasi), Toast.LENGTH_SHORT).show();
		else if (resultCode.equals("t2"))
			Toast.makeText(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getContext(activity).getString(R.string.beklenmeyenHataIleKarsilasildi), Toast.LENGTH_SHORT).show();
		else if (resultCode.equals("t6"))
			Toast.makeText(GrupBilgiActivity.getContext(activity), activity.getString(R.string.yetkiHatasi), Toast.LENGTH_SHORT).show();
		else if (resultCode.equals("t7"))
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.kullaniciGruptaDegil, Toast.LENGTH_SHORT).show();
		else if (resultCode.equals("t8"))
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.gruptaMevcutDegilsiniz, Toast.LENGTH_SHORT).show();
		// Runs after every branch, so the list is rebuilt from local state even when the server
		// reported an error.
		activity.loadMembers();
		activity.refreshMemberList();
		return;
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(GrupBilgiActivity.getContext(activity).getString(R.string.isleminizYapiliyor));
		progressDialog.show();
	}
}
