/*
 * Removes the session user from the selected chat on the server, then deletes that chat locally.
 * onPreExecute creates the request and shows a progress dialog. doInBackground fills the request
 * and calls the server, or marks it with the connection error code when offline. onPostExecute
 * acts on the returned request.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;

final class RemoveMemberTask extends AsyncTask {

	final SohbetFragment owner;
	ChatActionRequest request;
    private ProgressDialog progressDialog;
	RemoveMemberTask(SohbetFragment sohbetFragment) {
		this.owner = sohbetFragment;
		progressDialog = new ProgressDialog(owner.activity);
    }
	@Override
	protected final Object doInBackground(Object[] params) {
		NetworkUtil.getInstance();
		if (!NetworkUtil.isConnected(owner.activity)) {
			// The server is not called when offline, so the request keeps its empty ids.
			request.setResult("BAGLANTI_HATASI");
		} else {
			request.setIslemeKonuOlanId(owner.user.getId());
			request.setSohbetId(owner.selectedChat.getId());
			request.setIslemYapanId(owner.user.getId());
			
			// A null answer from the server reaches onPostExecute as the server-error toast.
			request = owner.services.removeChatUser(request);
		}
		return 1;
	}
	@Override
	protected final void onPostExecute(Object result) {
		progressDialog.setMessage(owner.getString(R.string.isleminizYapiliyor));
		progressDialog.show();
		progressDialog.dismiss();
		if(request == null) {
			Toast.makeText(owner.activity, R.string.serverException, Toast.LENGTH_SHORT).show();
		} else {
			if (request.getResult().equals("BAGLANTI_HATASI")) {
				Toast.makeText(owner.activity, R.string.baglantiHatasi, Toast.LENGTH_SHORT).show();
			} else if (request.getResult().equals("t1") || request.getResult().equals("t8")) {
				owner.helper.deleteMessagesByChat(request.getSohbetId());
				owner.helper.deleteChatUsers(request.getSohbetId());
				owner.helper.deleteChat(request.getSohbetId());
				owner.onResume();
				Toast.makeText(owner.activity, owner.getString(R.string.kisiCikarmaBasarili), Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
    protected final void onPreExecute() {
		// Created here because doInBackground writes into it, and this method runs first.
		request = new ChatActionRequest();
		progressDialog.setMessage(owner.getString(R.string.isleminizYapiliyor));
		progressDialog.show();
    }
}
