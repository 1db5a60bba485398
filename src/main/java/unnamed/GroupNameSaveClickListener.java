/*
 * Save handler of the name dialog. It stores the typed text and the chat's current name on the
 * activity, closes the dialog when the two are equal, and otherwise starts GroupNameUpdateTask,
 * which closes the dialog when it finishes.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

final class GroupNameSaveClickListener implements View.OnClickListener {

	final GroupNameEditClickListener owner;

	GroupNameSaveClickListener(GroupNameEditClickListener groupNameEditClickListener) {
		owner = groupNameEditClickListener;
	}

	@Override
	public final void onClick(View v) {
		GrupBilgiActivity.setNewGroupName(owner.activity, GrupBilgiActivity.getNameEditText(owner.activity).getText().toString());
		// The comparison is exact, so text that differs only in spaces or letter case is still
		// sent to the server.
		GrupBilgiActivity.setOldGroupName(owner.activity, GrupBilgiActivity.getChat(owner.activity).getAd());
		// Only contact the server when the name actually changed
		if (GrupBilgiActivity.getNewGroupName(owner.activity).equals(GrupBilgiActivity.getOldGroupName(owner.activity))) {
			GrupBilgiActivity.getNameDialog(owner.activity).dismiss();
			return;
		} else {
			(new GroupNameUpdateTask(this)).execute();
			return;
		}
	}

}
