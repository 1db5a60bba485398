/*
 * Click listener that asks the group creation screen it holds to create the group.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.GrupOlusturActivity;

public final class GroupCreateClickListener implements View.OnClickListener {
	
	public GroupCreateClickListener(GrupOlusturActivity activity) { this.activity = activity; }
	final GrupOlusturActivity activity;

	@Override
	public final void onClick(View v) {

		activity.createGroup();
	}

}
