package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * Passes clicks on to the activity's action button handler.
 */
public final class GroupInfoActionListener implements View.OnClickListener {

	final GrupBilgiActivity activity;

	public GroupInfoActionListener(GrupBilgiActivity grupBilgiActivity) {
		activity = grupBilgiActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.onActionButtonClick();
	}

}
