/*
 * Negative button of the personal chat delete dialog; it only cancels the dialog and leaves the
 * chat untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class KisiselSilIptalClickListener implements DialogInterface.OnClickListener {
	final SohbetFragment fragment;
	
	KisiselSilIptalClickListener(SohbetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
