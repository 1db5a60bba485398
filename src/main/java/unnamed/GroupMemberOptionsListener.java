/*
 * Handles a pick from a member options list in the group-info activity, always acting on the
 * activity's selected member. Index 0 dials the member's phone number, 1 opens a chat with them, 2
 * opens KisiBilgiActivity, and 3 asks for confirmation before removing them. Any other index does
 * nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;
import tr.com.galnerex.tacitoo_client.activities.KisiBilgiActivity;

public final class GroupMemberOptionsListener implements DialogInterface.OnClickListener {

	final GrupBilgiActivity activity;

	public GroupMemberOptionsListener(GrupBilgiActivity grupBilgiActivity) {
		activity = grupBilgiActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ChatLauncher.dialNumber(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getSelectedMember(activity).getTelefonNo());
			break;
		case 1:
			ChatLauncher.openChat(GrupBilgiActivity.getContext(activity), GrupBilgiActivity.getCurrentUser(activity), GrupBilgiActivity.getSelectedMember(activity));
			break;
		case 2:
			Intent profileIntent = new Intent(GrupBilgiActivity.getContext(activity), KisiBilgiActivity.class);
			// The member travels as JSON made by the activity's serializer, and the chat extra
			// this activity received is passed on unchanged under the same key.
			profileIntent.putExtra("KULLANICI_GECIS_DEGERI", GrupBilgiActivity.getSerializer(activity).toJson(GrupBilgiActivity.getSelectedMember(activity)));
			profileIntent.putExtra("SOHBET_GECIS_DEGERI", activity.getIntent().getStringExtra("SOHBET_GECIS_DEGERI"));
			activity.startActivity(profileIntent);
			activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
			break;
		case 3:
			AlertDialog.Builder deleteDialog = new AlertDialog.Builder(GrupBilgiActivity.getContext(activity));
			deleteDialog.setTitle(GrupBilgiActivity.getSelectedMember(activity).getAd());
			// Non-cancelable; confirm goes to MemberRemoveConfirmListener, which removes the
			// selected member, and cancel only closes the dialog.
			deleteDialog.setMessage(R.string.kisiyiGruptanCikarOnaylama).setCancelable(false).setPositiveButton(R.string.devam, new MemberRemoveConfirmListener(this))
					.setNegativeButton(R.string.vazgec, new MemberRemoveCancelListener(this));
			deleteDialog.create().show();
			break;
		default:
			break;
		}
	}
}
