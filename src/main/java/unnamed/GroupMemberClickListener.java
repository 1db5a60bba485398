package unnamed;

import android.view.View;
import android.widget.AdapterView;

import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * Records the tapped member as the selected user; any member but the current user gets the options.
 */
public final class GroupMemberClickListener implements AdapterView.OnItemClickListener {
    final  GrupBilgiActivity activity;
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GrupBilgiActivity.setSelectedUser(activity, GrupBilgiActivity.getUserList(activity).get(position));
        // The member and the current user are compared by id with equals, so a null member id throws.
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
