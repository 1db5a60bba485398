/*
 * Backs a searchable list of the contacts provider's phone entries with a SimpleCursorAdapter. The
 * display name and number fill the two text lines of a stock two-line row. The search listener is
 * given this activity and can call filterContacts, which replaces the adapter's cursor with a new
 * query result.
 */
package tr.com.galnerex.tacitoo_client.activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.BaseActivity;
import unnamed.ContactClickListener;
import unnamed.ContactQueryListener;

/**
 * Invite a friend: the address book's phone entries, filtered by the search text; a tap offers an
 * SMS invite or a call.
 */
public class ArkadasinaOnerActivity extends BaseActivity {

	/**
	 * _ID is included because a cursor adapter needs a column named _id.
	 */
	private static final String[] PROJECTION = new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };

	private SimpleCursorAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arkadasina_oner);

		// The first cursor is queried with empty text, so the full sorted list shows before any
		// search.
		adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, queryContacts(""),
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);

		ListView listView = (ListView) findViewById(R.id.arkadasinaOnerListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactClickListener(this));

		SearchView searchView = (SearchView) findViewById(R.id.arkadasinaOnerSearchView);
		searchView.setOnQueryTextListener(new ContactQueryListener(this));
	}

	/**
	 * Shows the entries whose name or number contains the text; an empty text shows all.
	 */
	public final void filterContacts(String text) {
		// changeCursor closes the previous cursor.
		adapter.changeCursor(queryContacts(text));
	}

	private Cursor queryContacts(String text) {
		String selection = null;
		String[] selectionArgs = null;
		// For null or empty text, selection and arguments stay null, which queries every phone
		// row.
		if (text != null && text.length() > 0) {
			selection = Phone.DISPLAY_NAME + " LIKE ? OR " + Phone.NUMBER + " LIKE ?";
			// The text is bound as an argument rather than written into the SQL; for "an", both
			// patterns become "%an%". A % or _ in the text still acts as a LIKE wildcard.
			selectionArgs = new String[] { "%" + text + "%", "%" + text + "%" };
		}
		return getContentResolver().query(Phone.CONTENT_URI, PROJECTION, selection, selectionArgs,
				Phone.DISPLAY_NAME + " ASC");
	}

	public static SimpleCursorAdapter getAdapter(ArkadasinaOnerActivity activity) {
		return activity.adapter;
	}

	public static Context getContext(ArkadasinaOnerActivity activity) {
		return activity.context;
	}
}
