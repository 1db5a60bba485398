/*
 * Holds the views of one message row; each of the three layouts fills only some fields and leaves
 * the rest null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	TextView mesajTextIcerik;
	ImageView fotografImageView;
	TextView mesajZamanTextView;
	ImageView imageView;
	TextView gonderenTextView;
	TextView sistemMesajiTextView;
}
