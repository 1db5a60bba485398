package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import tr.com.galnerex.tacitoo_client.R;

/**
 * Colours the invite and call buttons of the contact dialog once it is shown.
 */
final class DialogShowListener implements DialogInterface.OnShowListener
{
	final ContactClickListener owner;

	final AlertDialog alert;

	DialogShowListener( final ContactClickListener owner, final AlertDialog alert )
	{
		this.owner = owner;
		this.alert = alert;
	}

	@Override
	public final void onShow( DialogInterface dialog )
	{
		// The buttons exist only after show(), so their colour is set here.
		int color = this.owner.activity.getResources().getColor( R.color.galnerex_mavi );
		this.alert.getButton( AlertDialog.BUTTON_POSITIVE ).setTextColor( color );
		this.alert.getButton( AlertDialog.BUTTON_NEGATIVE ).setTextColor( color );
	}
}
