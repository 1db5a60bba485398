/*
 * Removes a member from the group creation list when its delete button is pressed, using the
 * position the adapter stored in the button's tag, then asks the activity to rebuild the list.
 */
package unnamed;

import android.view.View;

final class KullaniciSilClickListener implements View.OnClickListener {
	final KullaniciSilinebilirAdapter adapter;
	
	KullaniciSilClickListener(KullaniciSilinebilirAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Integer position = (Integer) v.getTag();
		adapter.kullaniciHttpListesi.remove(position.intValue());
		adapter.grupOlusturActivity.refreshMemberList();
	}

}
