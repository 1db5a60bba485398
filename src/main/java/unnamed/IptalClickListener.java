/*
 * Cancel button handler that only cancels its dialog; it stores the PhoneRegisterClickListener it
 * is given but does not read it here.
 */
package unnamed;

import android.content.DialogInterface;

final class IptalClickListener implements DialogInterface.OnClickListener {
	final PhoneRegisterClickListener listener;
	
	IptalClickListener(PhoneRegisterClickListener phoneregisterclicklistener) {
		listener=phoneregisterclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
