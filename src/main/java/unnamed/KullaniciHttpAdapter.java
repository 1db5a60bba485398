/*
 * Renders users as rows with a name and a profile image, reusing row views through a
 * KullaniciViewHolder kept in each row's tag. Rows, count and item lookups all read the list
 * passed to the constructor. Observer registration does nothing, so notifyDataSetChanged does not
 * redraw an attached list; callers such as FavorilerFragment set a new adapter instead.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tr.com.galnerex.tacitoo_client.R;

public final class KullaniciHttpAdapter extends ArrayAdapter {

	/**
	 * Shared across getView calls; it only holds the holder of the row currently being bound.
	 */
	KullaniciViewHolder viewHolder;
	private Context context;
	private ArrayList<User> kullaniciHttpListesi;

	public KullaniciHttpAdapter(Context context, int textViewResourceId,
			ArrayList<User> listesi) {
		super(context, textViewResourceId, listesi);
		kullaniciHttpListesi = listesi;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {

			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the row root's XML layout parameters are not
			// resolved against the list.
			view = vi.inflate(R.layout.kullanici_http_row, null);
			
			viewHolder = new KullaniciViewHolder();
			viewHolder.kullaniciAdiTextView = (TextView) view.findViewById(R.id.kullaniciAdiTextView);
			viewHolder.profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (KullaniciViewHolder) view.getTag();
		}
		
		User kullaniciHttp = kullaniciHttpListesi.get(position);
		if (kullaniciHttp != null) {	
			// Falls back to the phone number when the name is null or empty; if both are missing,
			// a recycled row keeps the text it showed before.
			if(kullaniciHttp.getAd() != null && kullaniciHttp.getAd().length() != 0)
				viewHolder.kullaniciAdiTextView.setText(kullaniciHttp.getAd());
			else{
				if(kullaniciHttp.getTelefonNo() != null){
					viewHolder.kullaniciAdiTextView.setText(kullaniciHttp.getTelefonNo());
				}
			}
			ImageLoader.getInstance().displayImage("db://k/" + kullaniciHttp.getId(), viewHolder.profileImageView);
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

		// Always reports non-empty, so an empty view attached to the list is never shown for this
		// adapter.
		return false;
	}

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
		// The position doubles as the id, which is consistent with hasStableIds returning false.
		return position;
	}
}
