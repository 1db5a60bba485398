/*
 * Handles a tap in KisiSecActivity's user list by saving the tapped user in activity.selectedUser
 * and asking to add them to activity.group. The positive button runs ConfirmAddUserListener, which
 * starts the add, and the negative button runs CancelDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.KisiSecActivity;

public final class UserPickItemListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final KisiSecActivity activity;

    public UserPickItemListener(KisiSecActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // selectedUser is set before the dialog opens, so the confirm path and AddUserToGroupTask
        // read this user; a later tap overwrites it.
        activity.selectedUser = (User)parent.getItemAtPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(KisiSecActivity.getContext(activity));
        builder.setMessage((new StringBuilder()).append(activity.selectedUser.getAd()).append(" kullanıcısını \"").append(activity.group.getAd()).append("\" grubuna ekle").toString()).setCancelable(false).setPositiveButton(R.string.devam, new ConfirmAddUserListener(this)).setNegativeButton(R.string.vazgec, new CancelDialogListener(this));
        builder.create().show();
    }
}
