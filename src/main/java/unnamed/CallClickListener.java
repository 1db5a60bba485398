/*
 * Dialog button handler that dials the chosen contact with a direct ACTION_CALL intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tr.com.galnerex.tacitoo_client.activities.ArkadasinaOnerActivity;

final class CallClickListener implements DialogInterface.OnClickListener
{
	final String phoneNumber;

	final ContactClickListener owner;

	CallClickListener( final ContactClickListener owner, final String phoneNumber )
	{
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// MediaUtils normalises the number first. An empty result means there is nothing to dial,
		// and the tap does nothing.
		String number = MediaUtils.formatPhoneNumber( this.phoneNumber );
				
		if ( !number.equals( "" ) )
		{
			try
			{
				Intent callIntent = new Intent( Intent.ACTION_CALL );
				callIntent.setData( Uri.parse( "tel:" + number ) );
				// The intent is started from the owning activity's context. Any failure, such as a
				// SecurityException without call permission, is printed and dropped.
				ArkadasinaOnerActivity.getContext( this.owner.activity ).startActivity( callIntent );

			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
}
