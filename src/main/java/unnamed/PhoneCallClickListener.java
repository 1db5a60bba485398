/*
 * Dials a user's phone from MesajActivity; the user is fixed at construction, so each instance
 * calls that user's getTelefonNo.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

public final class PhoneCallClickListener
    implements android.view.View.OnClickListener
{

    final MesajActivity activity;
    final User user;

    public PhoneCallClickListener(MesajActivity activity, User user)
    {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view)
    {
        ChatLauncher.dialNumber(activity, user.getTelefonNo());
    }
}
