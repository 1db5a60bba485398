package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * Cancel button of the name dialog; it closes the dialog without saving.
 */
final class GroupNameCancelClickListener implements View.OnClickListener {

	final GroupNameEditClickListener owner;

	GroupNameCancelClickListener(GroupNameEditClickListener groupNameEditClickListener) {
		owner = groupNameEditClickListener;
	}

	@Override
	public final void onClick(View v) {
		GrupBilgiActivity.getNameDialog(owner.activity).dismiss();
	}

}
