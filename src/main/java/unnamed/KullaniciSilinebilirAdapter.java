/*
 * Renders group creation members, each with a name, an image and a delete button. Each bind writes
 * the row position into the button's tag and attaches a KullaniciSilClickListener, which removes
 * that index from kullaniciHttpListesi and calls GrupOlusturActivity to refresh. The list field is
 * the same object the caller passed in, so removals also change the caller's list.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupOlusturActivity;

public final class KullaniciSilinebilirAdapter extends ArrayAdapter {

	KullaniciSilinebilirViewHolder viewHolder;
	private Context context;
	/**
	 * Package-visible so KullaniciSilClickListener can remove from it; getCount and getItem read
	 * this same list.
	 */
	ArrayList<User> kullaniciHttpListesi;
	ListView listView;
	/**
	 * Package-visible so the delete listener can call refreshMemberList after a removal.
	 */
	GrupOlusturActivity grupOlusturActivity;

	public KullaniciSilinebilirAdapter(Context context, int textViewResourceId,
			ArrayList<User> listesi, ListView listView, GrupOlusturActivity grupOlusturActivity) {
		super(context, textViewResourceId, listesi);
		kullaniciHttpListesi = listesi;
		this.context = context;
		this.listView = listView;
		this.grupOlusturActivity = grupOlusturActivity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {

			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.kullanici_http_silinebilir_row, null);
			
			viewHolder = new KullaniciSilinebilirViewHolder();
			viewHolder.kullaniciAdiTextView = (TextView) view.findViewById(R.id.kullaniciAdiTextView);
			viewHolder.silButton = (ImageButton) view.findViewById(R.id.silButton);
			viewHolder.profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (KullaniciSilinebilirViewHolder) view.getTag();
		}
		
		User kullaniciHttp = kullaniciHttpListesi.get(position);
		if (kullaniciHttp != null) {
			ImageLoader.getInstance().displayImage("db://k/" + kullaniciHttp.getId(), viewHolder.profileImageView);
			// Unlike KullaniciHttpAdapter, there is no fallback to the phone number, so a null
			// name shows as empty text.
			viewHolder.kullaniciAdiTextView.setText(kullaniciHttp.getAd());
			// The tag is rewritten on every bind because recycled rows move to new positions: a
			// row first shown at 0 and reused for 5 must delete index 5.
			viewHolder.silButton.setTag(Integer.valueOf(position));
			// The listener reads the position from the tag when clicked, so it always uses the
			// latest bind.
			viewHolder.silButton.setOnClickListener(new KullaniciSilClickListener(this));
		}
		return view;
	}
	
	@Override
	public final int getViewTypeCount() {

		return 1;
	}

	@Override
	public final boolean hasStableIds() {

		return false;
	}

	@Override
	public final boolean isEmpty() {

		// Always non-empty, so no empty view appears even after the last member is removed.
		return false;
	}

	/**
	 * Observers are dropped, so notifyDataSetChanged would not redraw the list; removals go
	 * through the activity's refreshMemberList instead.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {

	}
	
	@Override
	public final int getCount(){
		return kullaniciHttpListesi.size();
	}
	
	@Override
	public final User getItem(int position) {
		return kullaniciHttpListesi.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so ids shift after a removal, which hasStableIds
		// returning false allows.
		return position;
	}
}
