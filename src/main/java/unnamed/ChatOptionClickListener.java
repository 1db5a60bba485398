/*
 * Forwards a click to the static MesajActivity.showOptions, passing the owning activity because
 * the method is static.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

public final class ChatOptionClickListener
    implements android.view.View.OnClickListener
{

    final MesajActivity activity;

    public ChatOptionClickListener(MesajActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        MesajActivity.showOptions(activity);
    }
}
