/*
 * Positive button of the member-removal confirmation; it reads the activity's selected member at
 * click time, not when the dialog was built, and passes that member to
 * GrupBilgiActivity.removeMember.
 */
package unnamed;

import android.content.DialogInterface;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

final class MemberRemoveConfirmListener implements DialogInterface.OnClickListener {

	final GroupMemberOptionsListener owner;

	MemberRemoveConfirmListener(GroupMemberOptionsListener groupMemberOptionsListener) {
		owner = groupMemberOptionsListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GrupBilgiActivity.removeMember(owner.activity, GrupBilgiActivity.getSelectedMember(owner.activity));
	}

}
