/*
 * Filters KisiSecActivity's user list as the search text changes by calling filterUsers and then
 * refreshList; submitting the query does nothing extra.
 */
package unnamed;

import tr.com.galnerex.tacitoo_client.activities.KisiSecActivity;

public final class UserSearchQueryListener
    implements android.support.v7.widget.SearchView.OnQueryTextListener
{

    final KisiSecActivity activity;

    public UserSearchQueryListener(KisiSecActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String s)
    {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String s)
    {
        activity.filterUsers(s);
        activity.refreshList();
        // Returning false lets the SearchView carry out its default handling as well.
        return false;
    }
}
