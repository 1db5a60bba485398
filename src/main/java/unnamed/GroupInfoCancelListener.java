/*
 * Dialog button listener that cancels the dialog it was pressed on, whatever button id is passed.
 */
package unnamed;

import android.content.DialogInterface;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupInfoCancelListener implements DialogInterface.OnClickListener {

	public GroupInfoCancelListener(GrupBilgiActivity activity) { this.activity = activity; }
	final GrupBilgiActivity activity;
	
	public final void onClick(DialogInterface dialog, int id) {
		
		dialog.cancel();
	}
}
