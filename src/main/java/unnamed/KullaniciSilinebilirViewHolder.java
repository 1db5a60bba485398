/*
 * Holds the three child views of a removable member row so getView can skip repeated lookups.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class KullaniciSilinebilirViewHolder{
	TextView kullaniciAdiTextView;
	ImageButton silButton;
	ImageView profileImageView;
}
