/*
 * Handles a tap on a user suggestion in the group creation screen. It adds the user to the
 * screen's selected list unless that id is already added, refreshes the member list, and clears
 * the search field in every case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupOlusturActivity;

public final class GroupCreateMemberPickListener implements AdapterView.OnItemClickListener {

	public GroupCreateMemberPickListener(GrupOlusturActivity activity) { this.activity = activity; }
	final GrupOlusturActivity activity;
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		User user = null;

		// Any failure while reading or casting the item leaves user null, which leads to the error
		// toast below.
		try {

			user = (User) parent.getItemAtPosition(position);

		} catch (Exception e) {
		}
		if (user != null) {

			if (!activity.isUserAdded(user.getId())) {

				// The selected list is changed before the refresh so the refreshed member list
				// includes the new user.
				GrupOlusturActivity.getSelectedUsers(activity).add(user);
				activity.refreshMemberList();

			} else {

				Toast.makeText(GrupOlusturActivity.getContext(activity), R.string.kullaniciDahaOnceEklendi, Toast.LENGTH_SHORT).show();
			}

			GrupOlusturActivity.getSearchField(activity).setText("");

		} else {

			Toast.makeText(GrupOlusturActivity.getContext(activity), R.string.kullaniciEklerkenHataOlustu, Toast.LENGTH_LONG).show();
			GrupOlusturActivity.getSearchField(activity).setText("");
		}
		
	}
}
