/*
 * Fills each row of a chat list from an ArrayList of Chat objects and reuses inflated rows through
 * a ChatViewHolder stored as the row's tag. For each position, getView first clears the row. It
 * then sets a title, which is the chat name or, for other chat types, the first member who is not
 * the session user. It also sets a preview of the last message, its date or time, the unread
 * count, a send-status or incoming icon, and the chat picture. When cagrilanActivity is 1, the
 * preview and the date stay empty.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;

/**
 * Bir sohbeti satir seklinde temsil eden adaptor
 *
 */
public final class ChatListAdapter extends ArrayAdapter<Chat> {

	/**
	 * The chat list; the adapter binds directly from it.
	 */
	private ArrayList<Chat> sohbetHttpListesi;
	private Context context;
	/**
	 * When this is 1, rows show neither the last message's text nor its date.
	 */
	private int cagrilanActivity;
	/**
	 * Every getView call writes this field, so it holds only the holder of the row bound last.
	 */
	ChatViewHolder viewHolder;

	/**
	 * textViewResourceId goes only to the superclass; getView inflates sohbet_http_row itself.
	 */
	public ChatListAdapter(Context context, int textViewResourceId,
			ArrayList<Chat> sohbetHttpList, int cagrilanActivity) {
		super(context, textViewResourceId, sohbetHttpList);
		this.sohbetHttpListesi = sohbetHttpList;
		this.context = context;
		this.cagrilanActivity = cagrilanActivity;
	}
	
	@Override
	public final int getViewTypeCount() {
		// Every row uses the one sohbet_http_row layout, so any recycled view already carries a
		// ChatViewHolder tag.
		return 1;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// taken from its tag.
		if (convertView == null) {
			viewHolder = new ChatViewHolder();
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.sohbet_http_row, null);
			viewHolder.sohbetAdiTextView = (TextView) convertView
					.findViewById(R.id.sohbetAdiTextView);
			viewHolder.mesajIcerigiTextView = (TextView) convertView
					.findViewById(R.id.mesajIcerigiTextView);
			viewHolder.tarihTextView = (TextView) convertView
					.findViewById(R.id.tarihTextView);
			viewHolder.mesajImageView = (ImageView) convertView
					.findViewById(R.id.mesajImageView);
			viewHolder.okunmamisMesajSayisiTextView = (TextView) convertView
					.findViewById(R.id.okunmamisMesajSayisiTextView);

			viewHolder.sohbetImageView = (ImageView) convertView
					.findViewById(R.id.sohbetImageView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) convertView.getTag();
		}

		Chat sohbetHttp = sohbetHttpListesi.get(position);

		// Clears the fields first so a recycled row shows nothing from the chat it showed before,
		// nor its unread colour: the date, never coloured, keeps the row's plain one.
		viewHolder.sohbetAdiTextView.setText("");
		viewHolder.mesajIcerigiTextView.setText("");
		viewHolder.tarihTextView.setText("");
		viewHolder.okunmamisMesajSayisiTextView.setText("");
		viewHolder.mesajImageView.setImageDrawable(null);
		viewHolder.mesajIcerigiTextView.setTextColor(viewHolder.tarihTextView.getTextColors());
		viewHolder.okunmamisMesajSayisiTextView.setTextColor(viewHolder.tarihTextView.getTextColors());

		// A null entry leaves the row blank after the clearing above.
		if (sohbetHttp != null) {
			if (cagrilanActivity != 1) {
				// Texts longer than 30 characters are cut to their first 30 plus "...", so a
				// 45-character text shows as 33 characters; a text of exactly 30 is shown whole.
				if (sohbetHttp.getMesajHttp().getText() != null) {
					// Mesaj İcerik
					if (sohbetHttp.getMesajHttp().getText().length() > 30)
						viewHolder.mesajIcerigiTextView.setText(sohbetHttp
								.getMesajHttp().getText().substring(0, 30)
								+ "...");
					else
						viewHolder.mesajIcerigiTextView.setText(sohbetHttp
								.getMesajHttp().getText());
				}
			}

			// Sohbet Adi
			if (sohbetHttp.getSohbetTipi() == 1)
				viewHolder.sohbetAdiTextView.setText(sohbetHttp.getAd());
			else {
				// For chat type other than 1, the title is the first other member's name, or their
				// phone number when the name is empty. If the lookup throws, the chat's own name is
				// used.
				try {
					// The member lookup and the session user are read again on every bind.
					List<User> listUser = new ChatStore(
							context).getChatUsers(sohbetHttp.getId());
					User sessionUser = PrefUtil.getUserSession(context);
					// Walking backwards lets remove(i) drop the session user without skipping the
					// entry that shifts into slot i; for [A, me, B], i runs 2, 1, 0 and leaves [A,
					// B].
					for (int i = listUser.size() - 1; i >= 0; i--)
						if (listUser.get(i).getId().equals(sessionUser.getId()))
							listUser.remove(i);

					// If no other member remains, the title stays empty from the clearing above.
					if (listUser != null && listUser.size() > 0) {
						User nesne = listUser.get(0);
						if (nesne.getAd().length() == 0)
							viewHolder.sohbetAdiTextView.setText(nesne
									.getTelefonNo());
						else
							viewHolder.sohbetAdiTextView.setText(nesne
									.getAd());
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					viewHolder.sohbetAdiTextView.setText(sohbetHttp.getAd());
				}
			}
			// Tarih
			if (cagrilanActivity != 1) {
				if (sohbetHttp.getMesajHttp().getTarih() != null) {
					try {
						// The date is read as epoch milliseconds; a time whose year is 2013 or
						// earlier leaves the date field empty.
						Calendar cal = Calendar.getInstance();
						cal.setTime(
								new Date(sohbetHttp.getMesajHttp().getTarih()));
						if (cal.get(Calendar.YEAR) > 2013) {
							SimpleDateFormat mesajTarih = new SimpleDateFormat(
									"dd/MM/yyyy");
							String sohbetTarihi = mesajTarih
									.format(sohbetHttp.getMesajHttp().getTarih());

							// Both dates are formatted as dd/MM/yyyy in the default time zone, so
							// equal strings mean the same calendar day: a message from today shows
							// its time, such as 14:05, and an older one shows its day, month and
							// year.
							if (sohbetTarihi.equals(mesajTarih.format(new Date()))) {
								mesajTarih = new SimpleDateFormat("HH:mm");
								viewHolder.tarihTextView.setText(mesajTarih
										.format(sohbetHttp.getMesajHttp().getTarih()));
							} else
								viewHolder.tarihTextView.setText(sohbetTarihi);
						}
						
					} catch (Exception e) {
						// Any failure while reading or formatting the date leaves the field empty.
						viewHolder.tarihTextView.setText("");
					}
				}
			}
			
		
			Integer uygulamaTuruncu = context.getResources().getColor(
					R.color.uygulamaTuruncu);
			
			// Okunmamis mesaj sayisi
			if (sohbetHttp.getOkunmamisMesajSayisi() != 0) {
				// Any nonzero count, negative ones included, is shown as its number, and both the
				// count and the preview turn the uygulamaTuruncu colour; zero keeps the colours
				// reset above.
				viewHolder.okunmamisMesajSayisiTextView.setText(sohbetHttp.getOkunmamisMesajSayisi()+ "");
				viewHolder.okunmamisMesajSayisiTextView.setTextColor(uygulamaTuruncu);
				viewHolder.mesajIcerigiTextView.setTextColor(uygulamaTuruncu);
			}

			// A message with owner 0 gets a status icon: status 1 shows tek_tik_s, 2 shows
			// cift_tik, and any other value leaves the icon cleared. Every other owner shows
			// gel_mes_ico.
			if (sohbetHttp.getMesajHttp().getMesajSahibi() == 0) {
				if (sohbetHttp.getMesajHttp().getGonderilmeDurumu() == 1)
					viewHolder.mesajImageView.setImageDrawable(context
							.getResources().getDrawable(R.drawable.tek_tik_s));
				else if (sohbetHttp.getMesajHttp().getGonderilmeDurumu() == 2) {
					viewHolder.mesajImageView.setImageDrawable(context
							.getResources().getDrawable(R.drawable.cift_tik));
				}
			} else {
				viewHolder.mesajImageView.setImageDrawable(context
						.getResources().getDrawable(R.drawable.gel_mes_ico));
			}

			ImageLoader.getInstance().displayImage("db://s/"+sohbetHttp.getId(), viewHolder.sohbetImageView);
		}
		return convertView;
	}

	@Override
	public final Chat getItem(int position) {
		return sohbetHttpListesi.get(position);
	}
	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they change when chats shift in the list; hasStableIds returning
		// false matches this.
		return position;
	}
	@Override
	public final int getCount() {
		return sohbetHttpListesi.size();
	}
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {super.registerDataSetObserver(observer);}
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {super.unregisterDataSetObserver(observer);}
	@Override
	public final boolean hasStableIds() {	return false;}
	@Override
	public final boolean isEmpty() {return false;}
}
