/*
 * Negative button of the member-removal confirmation; it cancels the dialog, leaves the member in
 * place, and does not use its owner.
 */
package unnamed;

import android.content.DialogInterface;

final class MemberRemoveCancelListener implements DialogInterface.OnClickListener {

	final GroupMemberOptionsListener owner;

	MemberRemoveCancelListener(GroupMemberOptionsListener groupMemberOptionsListener) {
		owner = groupMemberOptionsListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
