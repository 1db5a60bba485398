/*
 * Shows a chat's messages in a sticky-header list and picks one of three row layouts by the
 * message owner. Each row binds text or a photo, the time and, for own messages, a send-status
 * icon. Rows are grouped under headers by the message's day, formatted as a Turkish medium date,
 * while unread messages share one header that states okunmamisMesajSayisi instead. Each bind
 * attaches fresh click listeners: tapping text copies it to the clipboard, and tapping a photo
 * hands the message's chat id and image path to imageSelectionListener. The unread count is fixed
 * when the adapter is built.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import tr.com.galnerex.tacitoo_client.R;

public final class MessageAdapter extends ArrayAdapter<Message>	implements
																StickyListHeadersAdapter {

	private ArrayList<Message> mesajHttpListesi;
	Context context;
	/**
	 * Zero turns off the unread header, and getHeaderId and getHeaderView then group every message
	 * by its day.
	 */
	private int okunmamisMesajSayisi;
	ImageSelectionListener imageSelectionListener;
	public MessageAdapter(Context context, int textViewResourceId,
			ArrayList<Message> mesajHttpListesi, int okunmamisMesajSayisi) {
		super(context, textViewResourceId, mesajHttpListesi);
		this.mesajHttpListesi = mesajHttpListesi;
		this.context = context;
		this.okunmamisMesajSayisi = okunmamisMesajSayisi;
	}

	public MessageAdapter(Context context, int textViewResourceId,
			ArrayList<Message> mesajHttpListesi, int okunmamisMesajSayisi,ImageSelectionListener imageSelectionListener) {
		super(context, textViewResourceId, mesajHttpListesi);
		this.mesajHttpListesi = mesajHttpListesi;
		this.context = context;
		this.okunmamisMesajSayisi = okunmamisMesajSayisi;
		this.imageSelectionListener = imageSelectionListener;
	}
	
	@Override
	public final long getHeaderId(int position) {
		// A null entry gets header -1. While the unread count is nonzero, a message with reading
		// status 2 gets header 1. Any other message gets the hash of its Turkish medium date, so
		// all messages of one day share an id and so one header.
		Message mesajHttp = mesajHttpListesi.get(position);
		if (mesajHttp == null)
			return -1;
		if (okunmamisMesajSayisi != 0 && mesajHttp.getOkunmaDurumu() == 2)
			return 1;
		return DateFormat
				.getDateInstance(DateFormat.MEDIUM, new Locale("tr"))
				.format(mesajHttp.getTarih()).hashCode();
	}

	@Override
	public final View getHeaderView(int position, View convertView,
			ViewGroup parent) {

		// A null entry gets no header view.
		Message mesajHttp = mesajHttpListesi.get(position);
		if (mesajHttp == null)
			return null;
		View view = null;
		// Formatted from the same date as getHeaderId, so the text matches the group the id forms.
		String headerText = DateFormat
				.getDateInstance(DateFormat.MEDIUM, new Locale("tr"))
				.format(mesajHttp.getTarih());
		HeaderHolder headerHolder;
		if (convertView == null) {
			headerHolder = new HeaderHolder();
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against the parent without attaching gives the header the parent's layout
			// params; the list adds the view itself.
			view = inflater.inflate(R.layout.header, parent, false);
			headerHolder.headerText = (TextView) view
					.findViewById(R.id.headerText);
			view.setTag(headerHolder);
		} else {
			view = convertView;
			headerHolder = (HeaderHolder) view.getTag();
		}
		// The same condition as in getHeaderId picks the text: with a count of 3, unread messages
		// show "3 okunmamış mesajınız var" and others show their date.
		if (mesajHttp.getOkunmaDurumu() == 2 && okunmamisMesajSayisi != 0)
			headerHolder.headerText.setText(okunmamisMesajSayisi
					+ " okunmamış mesajınız var");
		else
			headerHolder.headerText.setText(headerText);

		return view;
	}

	@Override
	public final int getViewTypeCount() {
		// The three row layouts are for own, others' and system messages, matching
		// getItemViewType's 0, 1 and 2.
		return 3;
	}
	
	/**
	 * Owner 0 is the user's own message, 1 is another person's, 2 is a system message. Any other
	 * owner, or a null entry, yields -1, and getView shows an empty system row for -1.
	 */
	@Override
	public final int getItemViewType(int position) {
		Message mesajHttp = mesajHttpListesi.get(position);
		if (mesajHttp != null) {
			// Eğer mesaj benim ise
			if (mesajHttp.getMesajSahibi() == 0)
				return 0;
			else if (mesajHttp.getMesajSahibi() == 1)
				return 1;
			else if (mesajHttp.getMesajSahibi() == 2)
				return 2;
		}
		return -1;
	}
	/**
	 * Returns the entry's stored message type, or -1 for a null entry; getView reads the type from
	 * the message itself instead.
	 */
	public final int getMesajTipi(int position) {
		Message mesajHttp = mesajHttpListesi.get(position);
		if (mesajHttp != null) {
			return mesajHttp.getMesajTipi();
		}
		return -1;
	}
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		
		MessageViewHolder viewHolder = null;
		// The type chooses the layout only when a row is inflated. A recycled row comes from the
		// list's pool for the same type, so its holder already has the fields that layout fills.
		int type = getItemViewType(position);
		if (convertView == null) {
			viewHolder = new MessageViewHolder();
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Layout 1 fills the sender field but no status icon, layout 0 fills the status icon
			// but no sender, and the system layout fills only sistemMesajiTextView.
			if (type == 1) {
				convertView = vi.inflate(R.layout.baska_mesaj_row, null);
				viewHolder.mesajTextIcerik = (TextView) convertView
						.findViewById(R.id.mesajTextIcerik);
				viewHolder.fotografImageView = (ImageView) convertView
						.findViewById(R.id.fotografImageView);
				viewHolder.mesajZamanTextView = (TextView) convertView
						.findViewById(R.id.mesajZamanTextView);
				viewHolder.gonderenTextView = (TextView) convertView
						.findViewById(R.id.gonderenTextView);

			} else if (type == 0) {
				convertView = vi.inflate(R.layout.benim_mesaj_row, null);
				viewHolder.mesajTextIcerik = (TextView) convertView
						.findViewById(R.id.mesajTextIcerik);
				viewHolder.fotografImageView = (ImageView) convertView
						.findViewById(R.id.fotografImageView);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.mesImageView);
				viewHolder.mesajZamanTextView = (TextView) convertView
						.findViewById(R.id.mesajZamanTextView);

			} else {
				convertView = vi.inflate(R.layout.sistem_mesaj_row, null);
				viewHolder.sistemMesajiTextView = (TextView) convertView
						.findViewById(R.id.sistemMesajiTextView);

			}
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		Message mesajHttp = mesajHttpListesi.get(position);

		
		if (mesajHttp != null) {
			// Eğer mesaj benim ise
			if (mesajHttp.getMesajSahibi() == 0) {
				// Own text messages show the text and hide the photo. Any other type hides the
				// text and shows whatever decodeSampledFile returns for getImagePath at 120 by
				// 120.
				if (mesajHttp.getMesajTipi() == MessageType.TYPE_TEXT) {
					viewHolder.mesajTextIcerik.setText(mesajHttp.getText());
					viewHolder.mesajTextIcerik.setVisibility(View.VISIBLE);
					viewHolder.fotografImageView.setVisibility(View.GONE);
				} else {
					
					viewHolder.fotografImageView
					.setImageBitmap(MediaUtils.decodeSampledFile(mesajHttp.getImagePath(),120,120));
					viewHolder.mesajTextIcerik.setVisibility(View.GONE);
					viewHolder.fotografImageView.setVisibility(View.VISIBLE);
				}
				// Time of day in 24-hour form, taken from the message's millisecond time in the
				// default time zone, such as 14:05.
				SimpleDateFormat mesajTarih = new SimpleDateFormat("HH:mm");
				viewHolder.mesajZamanTextView.setText(mesajTarih
						.format(new Date(mesajHttp.getTarih())));

				// Status 1 shows tek_tik_s and 2 shows cift_tik; any other value clears the icon,
				// so a recycled row keeps none from its previous message.
				if (viewHolder.imageView != null) {
					if (mesajHttp.getGonderilmeDurumu() == 1)
						viewHolder.imageView.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.tek_tik_s));
					else if (mesajHttp.getGonderilmeDurumu() == 2) {
						viewHolder.imageView.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.cift_tik));
					} else
						viewHolder.imageView.setImageDrawable(null);
				}
			}
			// Eğer bu mesaj başkasının ise
			else if (mesajHttp.getMesajSahibi() == 1) {
				
				SimpleDateFormat mesajTarih = new SimpleDateFormat("HH:mm");
				viewHolder.mesajZamanTextView.setText(mesajTarih
						.format(new Date(mesajHttp.getTarih())));
				// The sender label is hidden when the name is empty, so a recycled row shows no
				// other sender.
				if (mesajHttp.getGonderenBilgisi().length() > 0) {
					viewHolder.gonderenTextView.setText(mesajHttp
							.getGonderenBilgisi());
					viewHolder.gonderenTextView.setVisibility(View.VISIBLE);
				} else
					viewHolder.gonderenTextView.setVisibility(View.GONE);

				if (mesajHttp.getMesajTipi() == MessageType.TYPE_TEXT) {
					viewHolder.mesajTextIcerik.setText(mesajHttp.getText());
					viewHolder.mesajTextIcerik.setVisibility(View.VISIBLE);
					viewHolder.fotografImageView.setVisibility(View.GONE);
				} else {
					viewHolder.mesajTextIcerik.setVisibility(View.GONE);
					viewHolder.fotografImageView.setVisibility(View.VISIBLE);
					
					// Here a null decode falls back to default_photo_image, so the photo slot is
					// always set for this message.
					Bitmap imageMap = MediaUtils.decodeSampledFile(mesajHttp.getImagePath(),120,120);
					if(imageMap != null)
						viewHolder.fotografImageView.setImageBitmap(imageMap);
					else 
						viewHolder.fotografImageView
						.setImageDrawable(context.getResources().getDrawable(R.drawable.default_photo_image));
				}

			} else if(mesajHttp.getMesajSahibi() == 2){
				// System rows show only the message text.
				viewHolder.sistemMesajiTextView.setText(mesajHttp.getText());
			}

			// The copy listener keeps the holder rather than the text, so a tap copies whatever
			// the row shows at that moment.
			if (viewHolder != null &&viewHolder.mesajTextIcerik != null)
				viewHolder.mesajTextIcerik.setOnClickListener(new MessageCopyListener(this, viewHolder));
			
			// The photo listener captures this message, and each bind replaces it with one for the
			// message now in the row; system rows have no photo view and get no listener.
			if (viewHolder != null &&viewHolder.fotografImageView != null)
				viewHolder.fotografImageView.setOnClickListener(new ImageClickListener(this, mesajHttp));
		}
		
		return convertView;
	}
	@Override
	public final Message getItem(int position) {
		return mesajHttpListesi.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they shift when messages are inserted; hasStableIds returning
		// false reports this.
		return position;
	}
	@Override
	public final int getCount() {
		return mesajHttpListesi.size();
	}
	
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {}
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {}
	@Override
	public final boolean hasStableIds() {return false;}
	@Override
	public final boolean isEmpty() {return false;}
	
}
