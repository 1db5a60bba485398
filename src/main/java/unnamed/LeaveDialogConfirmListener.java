/*
 * Positive button of the leave-group confirmation; it reaches the activity through the owning
 * click listener and calls GrupBilgiActivity.leaveGroup on it.
 */
package unnamed;

import android.content.DialogInterface;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

final class LeaveDialogConfirmListener implements DialogInterface.OnClickListener {

	final GroupInfoLeaveClickListener owner;

	LeaveDialogConfirmListener(GroupInfoLeaveClickListener onClickListener) {
		owner = onClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GrupBilgiActivity.leaveGroup(owner.activity);
	}

}
