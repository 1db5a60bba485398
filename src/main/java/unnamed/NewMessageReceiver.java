/*
 * Broadcast receiver owned by MesajActivity. It calls refresh only when the intent's action equals
 * the string resource tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR, and every other action is
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

public final class NewMessageReceiver extends BroadcastReceiver
{

    final MesajActivity activity;

    public NewMessageReceiver(MesajActivity pActivity)
    {
        super();
        activity = pActivity;
    }

    @Override
    public final void onReceive(Context pContext, Intent pIntent)
    {
        if (pIntent.getAction().equals(activity.getString(R.string.tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR)))
        {
            activity.refresh();
        }
    }
}
