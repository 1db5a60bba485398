/*
 * AsyncTask for leaving a group from the group info screen. onPreExecute creates the request and
 * shows a progress dialog. doInBackground fills the request with the chat id and the current user
 * as both actor and subject, and calls removeChatUser only when the network is connected.
 * onPostExecute maps the result code to local cleanup or a toast. The response field carries the
 * data across all three steps and is replaced by the service's return value.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * Takes the current user out of the group on the server, then clears its messages, chat row and members locally.
 */
public final class GroupDeleteTask extends AsyncTask<Object, Void, Integer> {

	public GroupDeleteTask(GrupBilgiActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(GrupBilgiActivity.getContext(activity));
	}
	final GrupBilgiActivity activity;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Written on the background thread and read in onPostExecute; it is null when removeChatUser
	 * returned null.
	 */
	ChatActionRequest response;

	@Override
	protected final void onPreExecute() {
		
		response = new ChatActionRequest();
		progressDialog.setMessage(GrupBilgiActivity.getContext(activity).getString(R.string.isleminizYapiliyor));
		progressDialog.show();
	}
	
	@Override
	protected final Integer doInBackground(Object... params) {
		
		NetworkUtil.getInstance();
		if (NetworkUtil.isConnected(GrupBilgiActivity.getContext(activity))) {
			
			response.setIslemeKonuOlanId(GrupBilgiActivity.getCurrentUser(activity).getId());
			response.setSohbetId(GrupBilgiActivity.getChat(activity).getId());
			response.setIslemYapanId(GrupBilgiActivity.getCurrentUser(activity).getId());
			response = activity.services.removeChatUser(response);
		} else {
			
			// When offline no call is made, and this result value gets the connection error toast.
			response.setResult("BAGLANTI_HATASI");
		}
		// The returned value is not read, because onPostExecute works only from the response
		// field.
		return 1;
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		
		progressDialog.dismiss();
		// The dialog is dismissed first on every outcome. Result codes t1 and t8 both count as
		// success, and any code other than those and the offline marker gets the generic error
		// toast.
		if (response == null) {
			
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.serverException, Toast.LENGTH_SHORT).show();
		} else if (response.getResult().equals("t1") || response.getResult().equals("t8")) {
			
			// Uses the chat id from the returned response and deletes messages, the chat row and
			// members before navigating up to the main screen.
			activity.helper.deleteMessagesByChat(response.getSohbetId().longValue());
			activity.helper.deleteChat(response.getSohbetId());
			activity.helper.deleteChatUsers(response.getSohbetId().longValue());
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.grupSilmeBasarili, Toast.LENGTH_SHORT).show();
			Intent anaSayfaIntent = new Intent(GrupBilgiActivity.getContext(activity), AnasayfaActivity_v2.class);
			activity.navigateUpToIntent(anaSayfaIntent);
		} else if (response.getResult().equals("BAGLANTI_HATASI")) {
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.baglantiHatasi, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(GrupBilgiActivity.getContext(activity), R.string.beklenmeyenHataIleKarsilasildi, Toast.LENGTH_SHORT).show();
		}
	}
}
