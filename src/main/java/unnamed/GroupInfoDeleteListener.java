package unnamed;

import android.content.DialogInterface;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupInfoDeleteListener implements DialogInterface.OnClickListener {

	public GroupInfoDeleteListener(GrupBilgiActivity activity) { this.activity = activity; }
	final GrupBilgiActivity activity;
	
	public final void onClick(DialogInterface dialog, int id) {
		
		// Leaves the group the activity shows; the button id is ignored.
		GrupBilgiActivity.leaveGroup(activity);
	}
}
