/*
 * On a long press, stores the group at the pressed position in activity.selectedChat, indexing
 * activity.groups rather than the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;

public final class GroupItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final AyarGrupListesiActivity activity;

    public GroupItemLongClickListener(AyarGrupListesiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.selectedChat = activity.groups.get(position);
        // Returning false leaves the long press unconsumed, so the list's own long-press handling,
        // such as a registered context menu, still runs.
        return false;
    }
}
