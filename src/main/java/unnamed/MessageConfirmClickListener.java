package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button that hands the message captured at construction to the owning activity's
 * confirmMessage.
 */
final class MessageConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final String message;
	final PhoneRegisterClickListener listener;
	
	MessageConfirmClickListener(PhoneRegisterClickListener phoneregisterclicklistener, String message) {
		this.listener= phoneregisterclicklistener;
		this.message= message;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.context.confirmMessage(message);
	}

}
