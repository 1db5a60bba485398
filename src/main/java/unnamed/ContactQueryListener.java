/*
 * Filters the contact list live as the search text changes.
 */
package unnamed;

import android.support.v7.widget.SearchView;

import tr.com.galnerex.tacitoo_client.activities.ArkadasinaOnerActivity;

public final class ContactQueryListener implements SearchView.OnQueryTextListener
{
	final ArkadasinaOnerActivity activity;

	public ContactQueryListener( final ArkadasinaOnerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextSubmit( String query )
	{
		return false;
	}

	@Override
	public final boolean onQueryTextChange( String newText )
	{
		// Each change refilters with the full current text. Returning false keeps the SearchView's
		// default handling, and submitting adds nothing.
		this.activity.filterContacts( newText );

		return false;
	}
}
