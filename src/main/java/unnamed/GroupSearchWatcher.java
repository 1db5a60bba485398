/*
 * Rebuilds the suggestions as the user types in the group creation search field. It clears the old
 * adapter, stores a local user search for the typed text on the screen, wraps those results in a
 * new adapter, and attaches that adapter to the field. Only onTextChanged does work; the other two
 * callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupOlusturActivity;

public final class GroupSearchWatcher implements TextWatcher {

	public GroupSearchWatcher(GrupOlusturActivity activity) { this.activity = activity; }
	final GrupOlusturActivity activity;
	
	@Override
	public final void afterTextChanged(Editable s) { }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public final void onTextChanged(CharSequence userSearchInput, int start, int before, int count) {

		// The text that a picked offer writes keeps the adapter that the pick reads from.
		if (GrupOlusturActivity.getSearchField(activity).isPerformingCompletion()) return;

		GrupOlusturActivity.getAdapter(activity).clear();

		// The stored results must be an ArrayList, or the cast below throws ClassCastException.
		GrupOlusturActivity.setSearchResults(activity, activity.helper.searchUsers(userSearchInput.toString()));

		// bir adapter oluşturuyoruz ve arama alanına veriyoruz
		GrupOlusturActivity.setAdapter(activity, new KullaniciHttpAdapter(GrupOlusturActivity.getContext(activity), R.layout.kullanici_http_row, (ArrayList<User>) GrupOlusturActivity.getSearchResults(activity)));
		GrupOlusturActivity.getSearchField(activity).setAdapter(GrupOlusturActivity.getAdapter(activity));
		// Called after the adapter is attached so the field shows the new results straight away.
		GrupOlusturActivity.getAdapter(activity).notifyDataSetChanged();
	}

}
