/*
 * Receives admin checkbox changes for a group member, stamps each update with the shown chat's id
 * and the current user as sender, and passes it to the activity to send.
 */
package unnamed;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupInfoCheckListener implements AdminCheckListener {

	public GroupInfoCheckListener(GrupBilgiActivity activity) { this.activity = activity; }
	final GrupBilgiActivity activity;
	
	@Override
	public final void checkBoxChanged(ChatMemberUpdate update) {

		update.setSohbetId(GrupBilgiActivity.getChat(activity).getId());
		update.setGonderenKullaniciId(GrupBilgiActivity.getCurrentUser(activity).getId());
		activity.sendMemberUpdate(update);
	}

}
