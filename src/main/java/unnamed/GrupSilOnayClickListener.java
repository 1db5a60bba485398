/*
 * Positive button of the group delete dialog; it starts a RemoveMemberTask for the fragment, whose
 * selectedChat the long-click step has already set.
 */
package unnamed;

import android.content.DialogInterface;

final class GrupSilOnayClickListener implements DialogInterface.OnClickListener {
	final SohbetFragment fragment;
	
	GrupSilOnayClickListener(SohbetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		new RemoveMemberTask(fragment).execute();
	}

}
