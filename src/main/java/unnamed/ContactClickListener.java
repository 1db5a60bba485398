/*
 * Handles a tap on a contact row by reading the contact's name and number from the list cursor,
 * then offering a dialog to invite the contact by SMS or to call them. Both buttons get a listener
 * that is built with this object as owner, and they reach the activity through it.
 */
package unnamed;

import android.app.AlertDialog;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.ArkadasinaOnerActivity;

public final class ContactClickListener implements AdapterView.OnItemClickListener
{
	final ArkadasinaOnerActivity activity;

	public ContactClickListener( final ArkadasinaOnerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// The item at position is cast to Cursor, so the adapter must return a Cursor placed on
		// that row. The display name and number columns are looked up by name.
		Cursor cursor = (Cursor) ArkadasinaOnerActivity.getAdapter( this.activity ).getItem( position );
		AlertDialog.Builder builder = new AlertDialog.Builder( ArkadasinaOnerActivity.getContext( this.activity ) );
		
		String contactDisplayText = cursor.getString( cursor.getColumnIndex( Phone.DISPLAY_NAME ) );
		String number = cursor.getString( cursor.getColumnIndex( Phone.NUMBER ) );
		
		builder.setMessage( contactDisplayText ).setCancelable( true )
				.setPositiveButton( R.string.davetEt, new SmsClickListener( this, number ) )
				.setNegativeButton( this.activity.getString( R.string.aramaYap ), new CallClickListener( this, number ) );

		final AlertDialog alert = builder.create();

		// The show listener is attached before show, so it already runs for the first display.
		alert.setOnShowListener( new DialogShowListener( this, alert ) );
		alert.show();
	}
}
