package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * Opens the member picker to add a user to the group.
 */
public final class GroupAddMemberClickListener implements View.OnClickListener {

	final GrupBilgiActivity activity;

	public GroupAddMemberClickListener(GrupBilgiActivity grupBilgiActivity) {
		activity = grupBilgiActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.openMemberPicker();
	}

}
