/*
 * Positive button of the confirmation built by UserPickItemListener; it starts the add through the
 * activity that already holds the picked user.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmAddUserListener
    implements android.content.DialogInterface.OnClickListener
{

    final UserPickItemListener parent;

    ConfirmAddUserListener(UserPickItemListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        parent.activity.addUserToGroup();
    }
}
