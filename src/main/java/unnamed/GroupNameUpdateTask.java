/*
 * Sends a renamed chat to the server in the background and applies the reply. All three steps
 * share the chat object held by the activity: doInBackground sets its name and acting user id,
 * then replaces it with the object updateChat returns, and onPostExecute reads that object's
 * result code. Only on "t1" is the chat written to the local store. In every case the progress
 * dialog and the name dialog are closed, and the name label is set from the chat.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

final class GroupNameUpdateTask extends AsyncTask<Integer, Void, Integer> {

	final GroupNameSaveClickListener owner;
	private ProgressDialog progressDialog;

	GroupNameUpdateTask(GroupNameSaveClickListener groupNameSaveClickListener) {
		owner = groupNameSaveClickListener;
		progressDialog = new ProgressDialog(GrupBilgiActivity.getContext(owner.owner.activity));
	}

	@Override
	protected final Integer doInBackground(Integer... params) {
		NetworkUtil.getInstance();
		if (!NetworkUtil.isConnected(GrupBilgiActivity.getContext(owner.owner.activity))) {
			// When offline, the activity's chat keeps its old name and carries "BAGLANTI_HATASI"
			// as its result, so the label is set back to the old name.
			GrupBilgiActivity.getChat(owner.owner.activity).setResult("BAGLANTI_HATASI");
			return 1;
		}

		GrupBilgiActivity.getChat(owner.owner.activity).setAd(GrupBilgiActivity.getNewGroupName(owner.owner.activity));
		GrupBilgiActivity.getChat(owner.owner.activity).setIslemYapanKullaniciId(GrupBilgiActivity.getCurrentUser(owner.owner.activity).getId());
		// The returned chat replaces the activity's chat, so the name and result code read
		// afterwards come from the server's reply.
		GrupBilgiActivity.setChat(owner.owner.activity, owner.owner.activity.services.updateChat(GrupBilgiActivity.getChat(owner.owner.activity)));
		return 1;
	}

	@Override
	protected final void onPostExecute(Integer param) {
		if (GrupBilgiActivity.getChat(owner.owner.activity).getResult().equals("BAGLANTI_HATASI"))
			Toast.makeText(GrupBilgiActivity.getContext(owner.owner.activity), R.string.baglantiHatasi, Toast.LENGTH_SHORT).show();
		else if (GrupBilgiActivity.getChat(owner.owner.activity).getResult().equals("t4"))
			Toast.makeText(GrupBilgiActivity.getContext(owner.owner.activity), R.string.veriEksikGeldi, Toast.LENGTH_SHORT).show();
		else if (GrupBilgiActivity.getChat(owner.owner.activity).getResult().equals("t2"))
			Toast.makeText(GrupBilgiActivity.getContext(owner.owner.activity), owner.owner.activity.getString(R.string.beklenmeyenHataIleKarsilasildi), Toast.LENGTH_SHORT).show();
		else if (GrupBilgiActivity.getChat(owner.owner.activity).getResult().equals("t1")) {
			owner.owner.activity.helper.updateChat(GrupBilgiActivity.getChat(owner.owner.activity));
			Toast.makeText(GrupBilgiActivity.getContext(owner.owner.activity), owner.owner.activity.getString(R.string.islemBasarili), Toast.LENGTH_SHORT).show();
		} else if (GrupBilgiActivity.getChat(owner.owner.activity).getResult().equals("t7"))
			Toast.makeText(GrupBilgiActivity.getContext(owner.owner.activity), R.string.gruptaMevcutDegilsiniz, Toast.LENGTH_SHORT).show();
		progressDialog.dismiss();
		// Runs after every branch; on failure the label shows whatever name the chat object holds
		// at this point.
		GrupBilgiActivity.getGroupNameView(owner.owner.activity).setText(GrupBilgiActivity.getChat(owner.owner.activity).getAd());
		GrupBilgiActivity.getNameDialog(owner.owner.activity).dismiss();
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(GrupBilgiActivity.getContext(owner.owner.activity).getString(R.string.isleminizYapiliyor));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
