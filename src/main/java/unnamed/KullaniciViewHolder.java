/*
 * Caches the name and image views of a user row so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class KullaniciViewHolder {
	TextView kullaniciAdiTextView;
	ImageView profileImageView;
}
