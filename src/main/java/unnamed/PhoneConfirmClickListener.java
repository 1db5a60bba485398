package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button that hands the phone number captured at construction to the owning activity's
 * registerPhone.
 */
final class PhoneConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final String phoneNumber;
	final PhoneRegisterClickListener listener;
	
	PhoneConfirmClickListener(PhoneRegisterClickListener phoneregisterclicklistener, String phoneNumber) {
		this.listener= phoneregisterclicklistener;
		this.phoneNumber= phoneNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog and button are ignored; the number is the one captured when the dialog was
		// built.
		listener.activity.registerPhone(phoneNumber);
	}

}
