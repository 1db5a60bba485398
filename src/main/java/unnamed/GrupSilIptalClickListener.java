/*
 * Negative button of the group delete dialog; it only cancels the dialog and does not use the
 * stored fragment.
 */
package unnamed;

import android.content.DialogInterface;

final class GrupSilIptalClickListener implements DialogInterface.OnClickListener {
	final SohbetFragment fragment;
	
	GrupSilIptalClickListener(SohbetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
