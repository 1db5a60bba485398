/*
 * Invite button handler that opens an SMS composer addressed to the contact, with the invite text
 * filled in.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.ArkadasinaOnerActivity;

final class SmsClickListener implements DialogInterface.OnClickListener
{
	final String phoneNumber;

	final ContactClickListener owner;

	SmsClickListener( final ContactClickListener owner, final String phoneNumber )
	{
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// The body comes from the davetText resource and travels in the sms_body extra, while the
		// smsto: URI carries the number.
		String text = this.owner.activity.getResources().getString( R.string.davetText );
		Context context = ArkadasinaOnerActivity.getContext( this.owner.activity );
		String destinationAddress = this.phoneNumber;

		Intent smsIntent = new Intent( Intent.ACTION_VIEW );
		
		if ( text != null )
		{
			smsIntent.putExtra( "sms_body", text );
		}
		
		// A null number leaves the intent with no data, so no recipient is named.
		if ( destinationAddress != null )
		{
			smsIntent.setData( Uri.parse( "smsto:" + destinationAddress ) );
		}
		
		// The intent is started from the owning activity's context.
		context.startActivity( smsIntent );
	}
}
