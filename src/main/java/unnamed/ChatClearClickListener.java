/*
 * On click, clears the current chat through the static MesajActivity.clearChat, then calls refresh
 * so the screen is redrawn after the clear.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

public final class ChatClearClickListener
    implements android.view.View.OnClickListener
{

    final MesajActivity activity;

    public ChatClearClickListener(MesajActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        MesajActivity.clearChat(activity);
        activity.refresh();
    }
}
