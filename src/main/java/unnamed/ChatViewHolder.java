/*
 * Holds the six views of a sohbet_http_row, found once when ChatListAdapter inflates it, so
 * recycled rows skip the lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ChatViewHolder {
	TextView sohbetAdiTextView;
	TextView mesajIcerigiTextView;
	TextView tarihTextView;
	ImageView mesajImageView;
	TextView okunmamisMesajSayisiTextView;
	ImageView sohbetImageView;
}
