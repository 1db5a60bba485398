package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;
import tr.com.galnerex.tacitoo_client.activities.TelefonKayitActivity;

/**
 * The README's start command: launches AnasayfaActivity_v2 in its host, Robolectric, as Android's
 * launcher does, against the server at -Dtacitoo.server.url, and prints each screen it reaches.
 * Given -Dtacitoo.phone=<country code><10 digits>, it registers that number on the registration
 * screen and follows the first run to the main screen. Not part of the test suite.
 */
@RunWith( RobolectricTestRunner.class )
public class AppStart
{
	@Test
	public void start()
	{
		// A new device's address book: empty.
		StartAndRegistrationTest.AddressBook.use();
		// Same action and category as the launcher, so the activity sees a launcher intent.
		Intent launcher = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER );
		Activity screen = Robolectric.buildActivity( AnasayfaActivity_v2.class, launcher ).setup().get();
		AppDriver.settle();
		// Follows each activity that the previous one starts until none is pending; the last one
		// is the screen shown.
		for ( Activity started; ( started = AppDriver.next() ) != null; AppDriver.settle() )
		{
			screen = started;
		}
		print( screen );

		String phone = System.getProperty( "tacitoo.phone" );
		if ( phone != null && screen instanceof TelefonKayitActivity )
		{
			TelefonKayitActivity registration = (TelefonKayitActivity) screen;
			// The last 10 characters are the number and the rest the country code; 901234567890
			// gives 90 and 1234567890. Fewer than 10 characters throws.
			registration.countryCodeInput.setText( phone.substring( 0, phone.length() - 10 ) );
			registration.phoneInput.setText( phone.substring( phone.length() - 10 ) );
			registration.findViewById( R.id.telefonKayitButton ).performClick();
			// The button opens a confirmation dialog, and its positive button goes on with
			// registration.
			AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			System.out.println( "? " + ( (android.widget.TextView) confirm.findViewById( android.R.id.message ) ).getText() );
			confirm.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
			print( screen = AppDriver.await( Activity.class ) );
			// Follows the screens until the main one comes back; await throws if no activity
			// starts within 10 s.
			while ( !( screen instanceof AnasayfaActivity_v2 ) )
			{
				print( screen = AppDriver.await( Activity.class ) );
			}
		}
	}

	private static void print( Activity screen )
	{
		System.out.println( "== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")" );
		System.out.print( AppDriver.screen( screen ) );
	}
}
