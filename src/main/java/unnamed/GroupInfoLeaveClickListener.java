/*
 * Shows a non-cancelable confirmation dialog titled with the current chat's name; the positive
 * button goes to LeaveDialogConfirmListener, which calls leaveGroup on the activity, and the
 * negative button to LeaveDialogCancelListener, which only cancels the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupInfoLeaveClickListener implements View.OnClickListener {

	final GrupBilgiActivity activity;

	public GroupInfoLeaveClickListener(GrupBilgiActivity grupBilgiActivity) {
		activity = grupBilgiActivity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(GrupBilgiActivity.getContext(activity));
		builder.setTitle(GrupBilgiActivity.getChat(activity).getAd());
		builder.setMessage(R.string.gruptanCikGrubuSil).setCancelable(false).setPositiveButton(R.string.devam, new LeaveDialogConfirmListener(this))
				.setNegativeButton(R.string.vazgec, new LeaveDialogCancelListener(this));
		builder.create().show();
	}
}
