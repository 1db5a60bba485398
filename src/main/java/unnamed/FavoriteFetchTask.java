/*
 * Runs the contact match off the UI thread and shows a progress view in the given menu item while
 * it runs. onPreExecute puts the progress layout in the item, doInBackground fills the shared
 * result and contacts through ContactManager.matchContacts, and onPostExecute restores the item,
 * shows a toast for the result code and then broadcasts a user refresh intent. The manager must
 * already be initialised.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.List;

import tr.com.galnerex.tacitoo_client.R;

public final class FavoriteFetchTask extends AsyncTask {

	final MenuItem menuItem;
	final ContactManager manager;
	/**
	 * Written on the background thread and read in onPostExecute. matchContacts sets it on every
	 * path, so it is not null there.
	 */
	private OperationResult result = new OperationResult();
	final Context context;
	List<User> contacts;
	public FavoriteFetchTask(ContactManager manager, MenuItem item, Context context) {
		this.manager = manager;
		this.menuItem = item;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		contacts = manager.matchContacts(context, result);
		return "";
	}

	@Override
	protected final void onPostExecute(Object taskResult) {
		MenuItemCompat.collapseActionView(menuItem);
		MenuItemCompat.setActionView(menuItem, null);
		ContactManager manager = this.manager;
		OperationResult result = this.result;
		Context context = this.context;
		List<User> contacts = this.contacts;
		if(result.result.equals("BAGLANTI_HATASI")) {
			Toast.makeText(context, R.string.baglantiHatasi, Toast.LENGTH_LONG).show();
		} else if(result.result.equals("t1")) {
			// The friend-list-loaded flag is set for both "t1" and "t5", so both count as a
			// finished first load.
			manager.database.deleteUsers(contacts);
			PrefUtil.setFirstFriendListLoaded(context, true);
			Toast.makeText(context, R.string.favorilerBasariylaCekildi, Toast.LENGTH_LONG).show();
		} else if(result.result.equals("t5")) {
			Toast.makeText(context, R.string.kayitBulunamadi, Toast.LENGTH_LONG).show();
			PrefUtil.setFirstFriendListLoaded(context, true);
		} else {
			Toast.makeText(context, R.string.beklenmeyenHataIleKarsilasildi, Toast.LENGTH_LONG).show();
		}
		// Sent for every outcome, including errors.
		context.sendBroadcast(new Intent(context.getString(R.string.tr_com_galnerex_yazbanaclient_KULLANICI_YENILENDI)));
    }

	@Override
	protected final void onPreExecute() {
		MenuItemCompat.setActionView(menuItem, R.layout.action_progressbar);
		MenuItemCompat.expandActionView(menuItem);
    }
}
