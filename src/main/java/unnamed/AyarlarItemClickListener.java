/*
 * Opens the settings screen that matches a tapped row, then plays the forward slide animation. The
 * row's displayed text picks the target, not its position, so the label resources and the list
 * contents must agree exactly.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.ArkadasinaOnerActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarHakkindaActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarNotifikasyonActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarProfilActivity;

final class AyarlarItemClickListener implements AdapterView.OnItemClickListener {

	final AyarlarFragment fragment;

	AyarlarItemClickListener(AyarlarFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// The cast requires the list's adapter to return each row's label string from
		// getItemAtPosition.
		String item = (String) adapterView.getItemAtPosition(index);
		if (item != null) {
			// Stays null when the label matches none of the five strings, and the check below then
			// launches nothing.
			Intent i = null;
			// Each comparison looks up the resource string on every click, so the row text must
			// match it exactly, including case.
			if(item.equals(fragment.getResources().getString(R.string.ayarHakkinda))){
				i = new Intent(fragment.activity, AyarHakkindaActivity.class);
			}else if(item.equals(fragment.getResources().getString(R.string.ayarProfil))){
				i = new Intent(fragment.activity, AyarProfilActivity.class);
			}else if(item.equals(fragment.getResources().getString(R.string.ayarNotifinotifikasyon))){
				i = new Intent(fragment.activity, AyarNotifikasyonActivity.class);
			}else if(item.equals(fragment.getResources().getString(R.string.grupAyarlari))){
				i = new Intent(fragment.activity, AyarGrupListesiActivity.class);
			}else if(item.equals(fragment.getResources().getString(R.string.arkadasinaOner))){
				i = new Intent(fragment.activity, ArkadasinaOnerActivity.class);
			}
			if(i != null){
				fragment.startActivity(i);
				// The transition override follows startActivity so that it applies to this launch.
				fragment.activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
			}
		}
	}

}
