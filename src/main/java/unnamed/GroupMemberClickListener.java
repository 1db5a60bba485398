package unnamed;

import android.view.View;
import android.widget.AdapterView;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * Records the tapped member as the selected user; only non-owners trigger a group reload.
 */
public final class GroupMemberClickListener implements AdapterView.OnItemClickListener {
    final  GrupBilgiActivity activity;
    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        GrupBilgiActivity.setSelectedUser(activity, (User) GrupBilgiActivity.getUserList(activity).get(i));
        // Group owner and current user are compared by id with equals, so a null owner id throws.
        if(!GrupBilgiActivity.getSelectedMember(activity).getId().equals(GrupBilgiActivity.getCurrentUser(activity).getId())) {
            activity.showMemberOptions();
            return;
        } else {
            return;
        }
    }

    public GroupMemberClickListener(GrupBilgiActivity activity) {
        this.activity = activity;
    }
}
