/*
 * Confirm button of a dialog in AyarGrupListesiActivity. It calls the static deleteSelectedGroup
 * with the activity, so the group to delete is decided there, not by the button's which argument.
 */
package unnamed;

import android.content.DialogInterface;

import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;

public final class GroupDeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final AyarGrupListesiActivity activity;

    public GroupDeleteConfirmListener(AyarGrupListesiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AyarGrupListesiActivity.deleteSelectedGroup(activity);
    }
}
