package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

/**
 * Opens the chat actions.
 */
public final class ChatActionClickListener
    implements android.view.View.OnClickListener
{

    final MesajActivity activity;

    public ChatActionClickListener(MesajActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showPhotoSourceDialog();
    }
}
