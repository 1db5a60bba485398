/*
 * Removes the current user from the activity's selectedChat on the server in the background, and
 * when the reply allows it, wipes that chat's messages, members and row from local storage.
 * onPreExecute creates the request object and shows progress. doInBackground fills it in and swaps
 * it for the service's reply, and onPostExecute toasts according to the reply's result code.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;

public final class GroupListRemoveMemberTask extends AsyncTask<Integer, Void, Integer> {

	final AyarGrupListesiActivity activity;
	/**
	 * Created in onPreExecute, which runs before doInBackground, so the background step can fill
	 * it in; it is then replaced by the object removeChatUser returns.
	 */
	ChatActionRequest result;
	private ProgressDialog progressDialog;

	public GroupListRemoveMemberTask(AyarGrupListesiActivity ayarGrupListesiActivity) {
		activity = ayarGrupListesiActivity;
		progressDialog = new ProgressDialog(activity.context);
	}

	@Override
	protected final Integer doInBackground(Integer... params) {
		NetworkUtil.getInstance();
		if (!NetworkUtil.isConnected(activity.context)) {
			result.setResult("BAGLANTI_HATASI");
			return 1;
		}

		// The current user removes themselves from the selected chat
		result.setIslemeKonuOlanId(activity.currentUser.getId());
		result.setSohbetId(activity.selectedChat.getId());
		result.setIslemYapanId(activity.currentUser.getId());
		result = activity.services.removeChatUser(result);
		return 1;
	}

	@Override
	protected final void onPostExecute(Integer param) {
		progressDialog.setMessage(activity.getString(R.string.isleminizYapiliyor));
		progressDialog.show();
		progressDialog.dismiss();
		// A null reply shows serverException; "t1" and "t8" both lead to the same local cleanup,
		// keyed by the sohbet id that the reply carries.
		if (result == null)
			Toast.makeText(activity.context, R.string.serverException, Toast.LENGTH_SHORT).show();
		else if (result.getResult().equals("BAGLANTI_HATASI"))
			Toast.makeText(activity.context, R.string.baglantiHatasi, Toast.LENGTH_SHORT).show();
		else if (result.getResult().equals("t1") || result.getResult().equals("t8")) {
			activity.helper.deleteMessagesByChat(result.getSohbetId().longValue());
			activity.helper.deleteChatUsers(result.getSohbetId());
			activity.helper.deleteChat(result.getSohbetId().longValue());
			activity.onResume();
			Toast.makeText(activity.context, activity.getString(R.string.kisiCikarmaBasarili), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		result = new ChatActionRequest();
		progressDialog.setMessage(activity.getString(R.string.isleminizYapiliyor));
		progressDialog.show();
	}

}
