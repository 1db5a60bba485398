/*
 * Negative button of the leave-group confirmation; it only cancels the dialog and never uses the
 * stored owner listener.
 */
package unnamed;

import android.content.DialogInterface;

final class LeaveDialogCancelListener implements DialogInterface.OnClickListener {

	final GroupInfoLeaveClickListener owner;

	LeaveDialogCancelListener(GroupInfoLeaveClickListener onClickListener) {
		owner = onClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
