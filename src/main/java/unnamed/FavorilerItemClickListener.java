/*
 * Opens a chat between the fragment's current user and the tapped user through ChatLauncher.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class FavorilerItemClickListener implements AdapterView.OnItemClickListener {
	
	final FavorilerFragment fragment;
	
	FavorilerItemClickListener(FavorilerFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// The cast holds because the list's adapter is a KullaniciHttpAdapter, whose getItem
		// returns User.
		User selectedUser = (User) adapterView.getItemAtPosition(index);
		ChatLauncher.openChat(fragment.activity, fragment.user, selectedUser);
	}
}
