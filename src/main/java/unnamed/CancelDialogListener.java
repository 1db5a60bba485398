/*
 * Negative button of the add-user confirmation built by UserPickItemListener; it cancels the
 * dialog and adds nobody.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final UserPickItemListener parent;

    CancelDialogListener(UserPickItemListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
