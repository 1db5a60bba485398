/*
 * Builds the settings screen: it inflates a list, fills it with a SettingsAdapter from two
 * parallel resource arrays of labels and icons, and hands item clicks to AyarlarItemClickListener.
 * Both onCreateView and the listener use the activity saved in onAttach, so attachment must happen
 * before view creation, which the fragment lifecycle provides.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tr.com.galnerex.tacitoo_client.R;

public final class AyarlarFragment extends BaseFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.ayarlar, container, false);

		ListView lv = (ListView) vg.findViewById(R.id.ayarlarListView);

		String[] ayarKategoriListesi = activity.getResources().getStringArray(R.array.ayarKategoriStringList);
		TypedArray iconList = activity.getResources().obtainTypedArray (R.array.ayarKategoriIconList);
		
		// Labels and icons are read by the same position, so both arrays must list categories in
		// the same order.
		SettingsAdapter sa = new SettingsAdapter(activity, R.layout.ayarlar_row, ayarKategoriListesi, iconList);
		lv.setAdapter(sa);

		lv.setOnItemClickListener(new AyarlarItemClickListener(this));

		return vg;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
