/*
 * Robolectric tests for start and registration. With no stored session, the main screen sends the
 * user to TelefonKayitActivity. That screen rejects bad country codes and short numbers with
 * toasts, asks the user to confirm the joined number, and registers it through HttpServerClient.
 * It then runs IlkAcilisActivity unless the first-run flags are set, and lands on the tabs. setUp
 * resets the shared database before each test, and AddressBook supplies the contacts the first run
 * matches. enter() (which uses type()) and confirm() are called in that order to drive the form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;
import tr.com.galnerex.tacitoo_client.activities.AyarHakkindaActivity;
import tr.com.galnerex.tacitoo_client.activities.IlkAcilisActivity;
import tr.com.galnerex.tacitoo_client.activities.TelefonKayitActivity;

/** Start without a user, the registration screen's checks, registration and the first run. */
@RunWith( RobolectricTestRunner.class )
public class StartAndRegistrationTest
{
	/** The device address book: rows of { display name, number }. */
	public static final class AddressBook extends ContentProvider
	{
		/**
		 * Static, so every provider instance and every test share it; use() clears it first so one
		 * test's contacts never reach the next.
		 */
		static final List<String[]> rows = new ArrayList<String[]>();

		static void use( String[]... contacts )
		{
			rows.clear();
			rows.addAll( Arrays.asList( contacts ) );
			Robolectric.setupContentProvider( AddressBook.class, "com.android.contacts" );
		}

		@Override
		public Cursor query( Uri uri, String[] projection, String selection, String[] args, String order )
		{
			// Projection, selection and arguments are ignored: every query gets all rows under
			// these two columns, so each row array must be { name, number }.
			MatrixCursor cursor = new MatrixCursor( new String[] { Phone.DISPLAY_NAME, Phone.NUMBER } );
			for ( String[] row : rows )
			{
				cursor.addRow( row );
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType( Uri uri ) { return null; }
		@Override public Uri insert( Uri uri, ContentValues values ) { return null; }
		@Override public int delete( Uri uri, String s, String[] a ) { return 0; }
		@Override public int update( Uri uri, ContentValues v, String s, String[] a ) { return 0; }
	}

	/** The users the server holds with that number (t17 asked by no one). */
	static List<User> onServer( String phone )
	{
		return new HttpServerClient().fetchContactsByPhones( new ArrayList<String>( Arrays.asList( phone ) ), 0L );
	}

	/**
	 * The application from AppDriver, set anew for each test.
	 */
	android.app.Application context;

	@Before
	public void setUp() throws Exception
	{
		AppDriver.useServer();
		context = AppDriver.app();
		// The helper is one per process and keeps the first test's database: start each test empty.
		DatabaseHelper helper = DatabaseHelper.getInstance( context );
		helper.onUpgrade( helper.getWritableDatabase(), 4, 4 );
	}

	TelefonKayitActivity enter( String countryCode, String number )
	{
		TelefonKayitActivity screen = Robolectric.buildActivity( TelefonKayitActivity.class ).setup().get();
		type( screen.countryCodeInput, countryCode );
		type( screen.phoneInput, number );
		// The button is pressed once both fields are typed; callers then answer the dialog or read
		// the toast.
		screen.findViewById( R.id.telefonKayitButton ).performClick();
		return screen;
	}

	/** Types the text key by key, as a keyboard does. */
	static void type( TextView field, String text )
	{
		// getEvents turns each character into key events from the virtual keyboard map and returns
		// null for text it cannot type, which would throw here. Spaces are typed as keys too.
		for ( KeyEvent key : KeyCharacterMap.load( KeyCharacterMap.VIRTUAL_KEYBOARD ).getEvents( text.toCharArray() ) )
		{
			field.dispatchKeyEvent( key );
		}
	}

	/** Confirms the number the registration screen asks about and returns the question. */
	static String confirm()
	{
		// The latest dialog must be the number confirmation; its message is read before the
		// positive button closes it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String question = ( (TextView) dialog.findViewById( android.R.id.message ) ).getText().toString();
		dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		return question;
	}

	@Test
	public void noStoredUserGoesToRegistration()
	{
		AnasayfaActivity_v2 main = Robolectric.buildActivity( AnasayfaActivity_v2.class ).setup().get();

		// With no session, the main screen finishes itself instead of showing the tabs.
		assertTrue( main.isFinishing() );
		assertEquals( TelefonKayitActivity.class.getName(), shadowOf( context ).getNextStartedActivity().getComponent().getClassName() );
		assertEquals( context.getString( R.string.tekrarGirisYap ), ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void wrongCountryCodeOrShortNumberShowsToastAndCallsNoServer()
	{
		// "544 72 000" is ten characters but only eight digits, so it must count as short, like
		// the nine-digit "531100000". The first two inputs fail on an empty and a four-digit
		// country code.
		String[][] inputs = { { "", "5311000001" }, { "9000", "5311000001" }, { "90", "531100000" }, { "90", "544 72 000" } };
		String[] toasts = { "Hatalı ülke kodu girdiniz!..", "Hatalı ülke kodu girdiniz!..", "Eksik numara girdiniz!..", "Eksik numara girdiniz!.." };
		for ( int i = 0; i < inputs.length; i++ )
		{
			enter( inputs[i][0], inputs[i][1] );
			// Each round replaces the latest toast, so it is read before the next input.
			AppDriver.settle();
			assertEquals( toasts[i], ShadowToast.getTextOfLatestToast() );
		}
		assertNull( ShadowAlertDialog.getLatestAlertDialog() );
		// None of the four rounds may reach the confirmation dialog or start an activity.
		assertNull( shadowOf( context ).getNextStartedActivity() );
	}

	@Test
	public void validNumberRegistersRunsFirstRunAndLandsOnTheTabs()
	{
		User friend = new HttpServerClient().saveContact( user( "+905311000010" ) );
		Chat chat = MessagingTest.chatOnServer( null, new HttpServerClient().saveContact( user( "+905311000012" ) ), friend );
		// The first contact's local 0531 100 00 10 is the friend's +905311000010 once country code
		// 90 replaces the leading 0. The second number has no user on the server, so one friend is
		// expected.
		AddressBook.use( new String[] { "Ayse", "0531 100 00 10" }, new String[] { "Mehmet", "+90 531 100 00 11" } );

		enter( "90", "5311000012" );
		// The question joins the country code and the number: +90 and 5311000012.
		assertEquals( "Telefon numaranızın +905311000012 olduğuna emin misiniz ?", confirm() );
		AppDriver.await( IlkAcilisActivity.class );
		// The first-run screen must come before the tabs.
		AnasayfaActivity_v2 main = AppDriver.await( AnasayfaActivity_v2.class );

		User stored = PrefUtil.getUserSession( context );
		List<User> server = onServer( "+905311000012" );
		assertEquals( 1, server.size() );
		assertEquals( server.get( 0 ).getId(), stored.getId() );
		assertEquals( "+905311000012", stored.getTelefonNo() );

		List<User> favourites = new ChatStore( context ).getNonFavoriteUsers();
		assertEquals( 1, favourites.size() );
		assertEquals( friend.getId(), favourites.get( 0 ).getId() );
		// The friend carries the address-book name rather than the server's, which stores an empty
		// name when none is sent.
		assertEquals( "Ayse", favourites.get( 0 ).getAd() );
		assertTrue( PrefUtil.isFirstFriendListLoaded( context ) && PrefUtil.isFirstGroupListLoaded( context ) );
		// The chat with the friend takes that address-book name too.
		assertEquals( "Ayse", new ChatStore( context ).getChatById( chat.getId() ).getAd() );

		String screen = AppDriver.screen( main );
		assertTrue( screen, screen.startsWith( "Sohbetler\nFavoriler\nAyarlar\n" ) );
		assertTrue( screen, screen.contains( "Ayse" ) );
	}

	@Test
	public void knownNumberRegistersAsTheSameUserAndSkipsADoneFirstRun()
	{
		User known = new HttpServerClient().saveContact( user( "+905311000020" ) );
		PrefUtil.setFirstFriendListLoaded( context, true );
		// With both first-run flags already set, registration goes straight to the tabs.
		PrefUtil.setFirstGroupListLoaded( context, true );

		enter( "90", "5311000020" );
		confirm();
		AppDriver.settle( () -> ShadowToast.getLatestToast() != null );
		assertEquals( AnasayfaActivity_v2.class.getName(), shadowOf( context ).getNextStartedActivity().getComponent().getClassName() );

		// A known number keeps its user id, and the server still holds one user for it.
		assertEquals( known.getId(), PrefUtil.getUserSession( context ).getId() );
		assertEquals( context.getString( R.string.kayitBasarili ), ShadowToast.getTextOfLatestToast() );
		assertEquals( 1, onServer( "+905311000020" ).size() );
	}

	@Test
	public void registrationErrorsShowTheirToastAndStoreNoUser()
	{
		String url = HttpServerClient.SERVER_URL;
		// Points the client at port 1 on the loopback address, where the test expects no server.
		// The finally block restores the address, so later tests reach the server even if an
		// assertion here fails.
		HttpServerClient.SERVER_URL = "http://127.0.0.1:1/httpServletServer";
		try
		{
			enter( "90", "5311000030" );
			confirm();
			AppDriver.settle( () -> ShadowToast.getLatestToast() != null );
			assertEquals( context.getString( R.string.serverException ), ShadowToast.getTextOfLatestToast() );
		}
		finally
		{
			HttpServerClient.SERVER_URL = url;
		}

		// With no active network, the screen must report no internet, and the server gets no
		// registration for this number.
		shadowOf( (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE ) ).setActiveNetworkInfo( null );
		enter( "90", "5311000031" );
		confirm();
		AppDriver.settle();
		assertEquals( context.getString( R.string.internetYok ), ShadowToast.getTextOfLatestToast() );

		// Neither failure stores a session or starts an activity.
		assertNull( PrefUtil.getUserSession( context ) );
		assertNull( shadowOf( context ).getNextStartedActivity() );
		assertEquals( 0, onServer( "+905311000031" ).size() );
	}

	@Test
	public void leavingForALauncherEndsTheSessionButTheSystemChooserDoesNot()
	{
		SharedPreferences session = context.getSharedPreferences( "ApplicationSessionActivity", Context.MODE_PRIVATE );
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// The task list holds the same object whose topActivity is changed below, so each screen
		// sees the current top.
		shadowOf( (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE ) ).setTasks( Arrays.asList( top ) );

		top.topActivity = new ComponentName( "android", "com.android.internal.app.ChooserActivity" );
		Robolectric.buildActivity( AyarHakkindaActivity.class ).setup().pause().stop();
		// With the system chooser on top, the session stays active. The default of false makes a
		// missing key fail the check.
		assertTrue( session.getBoolean( "AppSessionActive", false ) );

		top.topActivity = new ComponentName( "com.android.launcher3", "com.android.launcher3.Launcher" );
		Robolectric.buildActivity( AyarHakkindaActivity.class ).setup().pause().stop();
		// With a launcher on top, the session ends and the app is marked as in the background. The
		// defaults are again the opposite of what is expected.
		assertFalse( session.getBoolean( "AppSessionActive", true ) );
		assertTrue( session.getBoolean( "AppInBackground", false ) );
	}

	/**
	 * A user with only a phone number; the server gives it its id.
	 */
	static User user( String phone )
	{
		User user = new User();
		user.setTelefonNo( phone );
		return user;
	}
}
