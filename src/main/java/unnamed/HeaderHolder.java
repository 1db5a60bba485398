/*
 * Caches a date header's text view so that recycled header views skip the lookup.
 */
package unnamed;

import android.widget.TextView;

final class HeaderHolder {
	TextView headerText;
}
