/*
 * On click, calls sendMessage on the owning MesajActivity to send the message that has been
 * composed.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

public final class ChatSendClickListener
    implements android.view.View.OnClickListener
{

    final MesajActivity activity;

    public ChatSendClickListener(MesajActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.sendMessage();
    }
}
