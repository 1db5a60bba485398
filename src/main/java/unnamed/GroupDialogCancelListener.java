/*
 * Button listener for dialogs in AyarGrupListesiActivity that cancels its dialog and ignores the
 * which argument, the same way GroupCancelListener does.
 */
package unnamed;

import android.content.DialogInterface;

import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;

public final class GroupDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final AyarGrupListesiActivity activity;

    public GroupDialogCancelListener(AyarGrupListesiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
