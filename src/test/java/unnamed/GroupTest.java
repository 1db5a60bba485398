/*
 * Drives the group screens through Robolectric: creating a group, renaming it, adding, promoting
 * and removing members, changing its photo, and leaving or deleting it. After each step the tests
 * check the server's member list, fetched as B, and the local store. Before each test, users()
 * points the client at the server, rebuilds the database and registers three users, and saves A in
 * the "Dosya" preferences as the signed-in user. group() builds a group on the server and copies
 * it into the local tables. members() turns member lists into sorted name strings, and row, shows
 * and tap find list rows by their text and tap them. offline() swaps SERVER_URL for one step and
 * restores it in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;
import tr.com.galnerex.tacitoo_client.activities.GrupOlusturActivity;
import tr.com.galnerex.tacitoo_client.activities.KisiSecActivity;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

/**
 * The group jobs against the server stand-in, with three registered users: A (the app's user),
 * and B and C, stored as the favourites tab stores address-book matches.
 */
@RunWith( RobolectricTestRunner.class )
public class GroupTest
{
	/**
	 * Shared by all tests in the process and pre-incremented in register, so each registered user
	 * gets a number not used before; the first is +905334000001.
	 */
	private static long lastPhone = 5334000000L;
	Context context;
	ChatStore store;
	/**
	 * A is registered with favori 1, and B and C with 0; only A is also saved as the signed-in
	 * user.
	 */
	User a, b, c;

	@Before
	public void users() throws Exception
	{
		AppDriver.useServer();
		context = AppDriver.app();
		store = new ChatStore( context );
		// The helper is one per process and keeps the first test's database: start each test empty.
		DatabaseHelper helper = DatabaseHelper.getInstance( context );
		helper.onUpgrade( helper.getWritableDatabase(), 4, 4 );
		a = register( "Ayse", 1 );
		b = register( "Bora", 0 );
		c = register( "Cem", 0 );
		// Stores A as JSON under the key the screens read the signed-in user from; commit writes
		// synchronously, so the activities built next already see it.
		context.getSharedPreferences( "Dosya", 0 ).edit().putString( "kullaniciHttpString", new Gson().toJson( a ) ).commit();
	}

	/**
	 * The name and a fresh number go to saveContact, and its returned user, carrying the server's
	 * id, replaces the local one; favori is set only afterwards, so it lives only in the stored
	 * row.
	 */
	User register( String name, int favori )
	{
		User user = new User();
		user.setAd( name );
		user.setTelefonNo( "+90" + ++lastPhone );
		user = new HttpServerClient().saveContact( user );
		user.setFavori( favori );
		store.insertUser( user );
		return user;
	}

	/** A group made by the actor with the others, on the server and in the local tables. */
	Chat group( User actor, User... others )
	{
		Chat chat = new Chat();
		chat.setAd( "Takim" );
		chat.setSohbetTipi( 1 );
		chat.setIslemYapanKullaniciId( actor.getId() );
		// The actor is set separately and left out of this list; the assertions below still expect
		// the server's answer to list the actor as admin, as in "[Ayse*, Bora]".
		chat.setKullaniciHttpListesi( new ArrayList<User>( Arrays.asList( others ) ) );
		chat = new HttpServerClient().saveChat( chat );
		// Any result other than "t1" stops the test here, before anything is written to the local
		// tables.
		assertEquals( "t1", chat.getResult() );
		store.insertChat( chat );
		// Copies every member the server returned, the actor included, keeping its admin flag and
		// durum 0, so the info screen reads the same membership as the server.
		for ( User member : chat.getKullaniciHttpListesi() )
		{
			ChatMemberUpdate row = new ChatMemberUpdate();
			row.setSohbetId( chat.getId() );
			row.setKullaniciId( member.getId() );
			row.setAdminMi( member.getAdminMi() );
			row.setDurum( 0 );
			store.insertChatUser( row );
		}
		return chat;
	}

	/** The members as the server lists them to B: name, * for an admin. */
	String onServer( Chat chat )
	{
		// Fetched on behalf of B, who is a member of every group these tests build, so it still
		// answers after A has left the group.
		return members( new HttpServerClient().fetchChat( b.getId(), chat ).getKullaniciHttpListesi() );
	}

	String stored( Chat chat )
	{
		return members( store.getChatUsers( chat.getId() ) );
	}

	/**
	 * A TreeSet sorts the names and drops duplicates, so list order does not matter; for example,
	 * A as admin and B give "[Ayse*, Bora]".
	 */
	static String members( Iterable<User> users )
	{
		TreeSet<String> names = new TreeSet<String>();
		for ( User user : users )
		{
			names.add( user.getAd() + ( user.getAdminMi() ? "*" : "" ) );
		}
		return names.toString();
	}

	String notes( Chat chat )
	{
		StringBuilder out = new StringBuilder();
		for ( Message message : store.getMessagesByChat( chat.getId() ) )
		{
			out.append( message.getText() ).append( '\n' );
		}
		return out.toString();
	}

	/** Waits for the step's message and takes it off the screen. */
	void assertToast( int text )
	{
		// The step may finish on a background thread, so this waits for any toast first; reset
		// then clears it, so that the next assertToast waits for a new toast rather than matching
		// this one again.
		AppDriver.settle( () -> ShadowToast.getTextOfLatestToast() != null );
		assertEquals( context.getString( text ), ShadowToast.getTextOfLatestToast() );
		ShadowToast.reset();
	}

	/** Types in the search field and taps the user of that name in the drop-down. */
	static void pick( GrupOlusturActivity screen, String search, String offer )
	{
		AutoCompleteTextView field = GrupOlusturActivity.getSearchField( screen );
		// On a device the screen in front is visible and has the window focus, which the
		// drop-down needs; Robolectric (SDK 35) leaves the window hidden.
		Object window = screen.getWindow().getDecorView().getParent();
		// handleAppVisibility is not public API, so it is reached by reflection on the decor
		// view's parent.
		ReflectionHelpers.callInstanceMethod( window, "handleAppVisibility", ClassParameter.from( boolean.class, true ) );
		( (ShadowViewRootImpl) Shadow.extract( window ) ).callWindowFocusChanged( true );
		draw();
		field.requestFocus();
		field.setText( search );
		// Waits until the filtered suggestions open the popup; the popup's list view is then read
		// from the field's mPopup by reflection.
		AppDriver.settle( field::isPopupShowing );
		tap( ( (ListPopupWindow) ReflectionHelpers.getField( field, "mPopup" ) ).getListView(), offer );
		// The second draw lets the list of chosen users lay out the row just added.
		draw();
	}

	/** Lets the next frames lay the screen out, as AppDriver.settle does not move the clock. */
	static void draw()
	{
		// idleFor moves the main looper's clock on by 50 ms and runs everything due in that time,
		// including the frame callbacks that lay views out.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 50 ) );
	}

	/** The row of the list that shows the text. */
	static View row( ListView list, String text )
	{
		// Only the children currently laid out are searched, so a row outside the list's visible
		// area counts as not listed.
		draw();
		for ( int i = 0; i < list.getChildCount(); i++ )
		{
			if ( shows( list.getChildAt( i ), text ) )
			{
				return list.getChildAt( i );
			}
		}
		throw new AssertionError( text + " is not listed" );
	}

	static boolean listed( ListView list, String text )
	{
		draw();
		// Searches the whole tree of the list, so this is true if any laid-out row holds a text
		// view with exactly this text.
		return shows( list, text );
	}

	static boolean shows( View view, String text )
	{
		// contentEquals compares the whole text, so searching for "Ce" does not match "Cem";
		// recursion only descends into ViewGroups.
		if ( view instanceof TextView && text.contentEquals( ( (TextView) view ).getText() ) )
		{
			return true;
		}
		for ( int i = 0; view instanceof ViewGroup && i < ( (ViewGroup) view ).getChildCount(); i++ )
		{
			if ( shows( ( (ViewGroup) view ).getChildAt( i ), text ) )
			{
				return true;
			}
		}
		return false;
	}

	static void tap( ListView list, String text )
	{
		View row = row( list, text );
		// The position and id are taken from the list itself, so the item click listener receives
		// the same arguments as it would from a real tap.
		int position = list.getPositionForView( row );
		list.performItemClick( row, position, list.getItemIdAtPosition( position ) );
	}

	static void confirm()
	{
		// Acts on the most recent alert dialog, so the step just before must be the one that
		// opened it.
		ShadowAlertDialog.getLatestAlertDialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
	}

	GrupBilgiActivity info( Chat chat )
	{
		// The chat travels as JSON in the extra the screens read; setup() takes the activity
		// through create, start and resume before it is returned.
		Intent intent = new Intent( context, GrupBilgiActivity.class ).putExtra( "SOHBET_GECIS_DEGERI", new Gson().toJson( chat ) );
		return Robolectric.buildActivity( GrupBilgiActivity.class, intent ).setup().get();
	}

	/** The texts of the chat's screen, where the notes show. */
	String chatScreen( Chat chat )
	{
		Intent intent = new Intent( context, MesajActivity.class ).putExtra( "SOHBET_GECIS_DEGERI", new Gson().toJson( chat ) );
		Activity screen = Robolectric.buildActivity( MesajActivity.class, intent ).setup().get();
		draw();
		return AppDriver.screen( screen );
	}

	/** Runs the step with the server out of reach: a step that needs no call still answers. */
	static void offline( Runnable step ) throws Exception
	{
		// Points the client at a loopback address where no server is expected, so any call made
		// during the step fails; the finally block restores the usual server even if the step
		// throws.
		HttpServerClient.SERVER_URL = "http://127.0.0.1:9/httpServletServer";
		try
		{
			step.run();
			// Settling inside the try lets the step's background work finish while the address
			// still fails.
			AppDriver.settle();
		}
		finally
		{
			AppDriver.useServer();
		}
	}

	@Test
	public void createsGroupFromTheMainScreen()
	{
		// The menu item on the main screen starts the create screen, and AppDriver.await returns
		// that started activity.
		Activity main = Robolectric.buildActivity( AnasayfaActivity_v2.class ).setup().get();
		shadowOf( main ).clickMenuItem( R.id.anasayfaGrupOlustur );
		GrupOlusturActivity screen = AppDriver.await( GrupOlusturActivity.class );
		( (EditText) screen.findViewById( R.id.grupOlusturAdEditText ) ).setText( "Takim" );
		pick( screen, "Bor", "Bora" );
		// The second pick of Bora is refused with the already-added toast, so the chosen list
		// still holds a single Bora.
		pick( screen, "Bor", "Bora" );
		assertToast( R.string.kullaniciDahaOnceEklendi );
		// Ceren is added after the screen has opened and still appears among the suggestions; "Ce"
		// matches both Cem and Ceren, so the tap picks the row by its full text.
		register( "Ceren", 0 );
		pick( screen, "Ce", "Cem" );
		pick( screen, "Ce", "Ceren" );
		ListView chosen = (ListView) screen.findViewById( R.id.grupOlusturKisiListView );
		row( chosen, "Bora" );
		row( chosen, "Ceren" );
		// The delete button inside Cem's row removes him, which leaves "[Bora, Ceren]" among the
		// selected users.
		row( chosen, "Cem" ).findViewById( R.id.silButton ).performClick();
		assertEquals( "[Bora, Ceren]", members( GrupOlusturActivity.getSelectedUsers( screen ) ) );

		screen.findViewById( R.id.grupOlusturButton ).performClick();
		assertToast( R.string.grupOlusturmaBasarili );
		assertTrue( screen.isFinishing() );
		Chat chat = GrupOlusturActivity.getChat( screen );
		// A, the creator, appears on the server as admin even though only B and Ceren were picked.
		assertEquals( "[Ayse*, Bora, Ceren]", onServer( chat ) );
		assertEquals( "Takim", store.getChatById( chat.getId() ).getAd() );
		// The stored list is passed as the failure message, so a missing member shows what was
		// stored instead.
		assertTrue( stored( chat ), stored( chat ).contains( "Ayse*" ) && stored( chat ).contains( "Bora" ) && stored( chat ).contains( "Ceren" ) );
		assertTrue( chatScreen( chat ).contains( context.getString( R.string.grubuOluşturdunuz ) ) );
	}

	@Test
	public void refusedGroupShowsTheServersMessage()
	{
		GrupOlusturActivity screen = Robolectric.buildActivity( GrupOlusturActivity.class ).setup().get();
		EditText name = (EditText) screen.findViewById( R.id.grupOlusturAdEditText );
		name.setText( "Takim" );
		screen.findViewById( R.id.grupOlusturButton ).performClick();
		// The first press has a name but no members, and is refused with the members-missing text.
		// The second press has a member but a blank name, and is refused with the data-missing
		// text. In both cases nothing is stored and the screen stays open.
		assertToast( R.string.sohbetKisileriEksikGeldi );

		pick( screen, "Bor", "Bora" );
		name.setText( " " );
		screen.findViewById( R.id.grupOlusturButton ).performClick();
		assertToast( R.string.veriEksikGeldi );
		assertTrue( store.getChatList().isEmpty() );
		assertFalse( screen.isFinishing() );
	}

	@Test
	public void renamesTheGroupWhenTheNameChanged() throws Exception
	{
		Chat chat = group( a, b );
		GrupBilgiActivity screen = info( chat );
		TextView name = (TextView) screen.findViewById( R.id.grupBilgiAdTextView );
		name.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The name is unchanged here, so saving closes the dialog without any toast even while the
		// server is unreachable.
		offline( () -> dialog.findViewById( R.id.kaydetButton ).performClick() );
		assertFalse( dialog.isShowing() );
		assertNull( ShadowToast.getTextOfLatestToast() );

		// The real rename is checked in three places: the screen's label, the server as seen by B,
		// and the local store.
		name.performClick();
		( (EditText) ShadowDialog.getLatestDialog().findViewById( R.id.grupAdiEditText ) ).setText( "Ekip" );
		ShadowDialog.getLatestDialog().findViewById( R.id.kaydetButton ).performClick();
		assertToast( R.string.islemBasarili );
		assertEquals( "Ekip", name.getText().toString() );
		assertEquals( "Ekip", new HttpServerClient().fetchChat( b.getId(), chat ).getAd() );
		assertEquals( "Ekip", store.getChatById( chat.getId() ).getAd() );
	}

	@Test
	public void addsAMemberFromTheUserList() throws Exception
	{
		Chat chat = group( a, b );
		GrupBilgiActivity screen = info( chat );
		screen.findViewById( R.id.grupBilgiKisiEkleButton ).performClick();
		KisiSecActivity users = AppDriver.await( KisiSecActivity.class );
		ListView list = (ListView) users.findViewById( R.id.kisiSecListView );
		tap( list, "Bora" );
		// Bora is already a member, so confirming him gives the in-group toast even with the
		// server unreachable.
		offline( GroupTest::confirm );
		assertToast( R.string.kullaniciGruptaMevcut );

		( (SearchView) users.findViewById( R.id.kisiSecSearchView ) ).setQuery( "Ce", false );
		// The "Ce" query filters Bora out of the user list, leaving Cem to tap.
		assertFalse( listed( list, "Bora" ) );
		tap( list, "Cem" );
		confirm();
		assertToast( R.string.kisiEklemeBaşarili );
		assertTrue( users.isFinishing() );
		// A freshly built info screen lists Cem, which shows that the added member was stored and
		// not only shown on the old screen.
		row( (ListView) info( chat ).findViewById( R.id.grupBilgiKisiListView ), "Cem" );
		assertEquals( "[Ayse*, Bora, Cem]", onServer( chat ) );
		assertEquals( "[Ayse*, Bora, Cem]", stored( chat ) );
		assertTrue( chatScreen( chat ).contains( "Cem kişisini gruba eklediniz" ) );
	}

	@Test
	public void makesAnAdminAndRemovesAMember()
	{
		Chat chat = group( a, b, c );
		GrupBilgiActivity screen = info( chat );
		ListView list = (ListView) screen.findViewById( R.id.grupBilgiKisiListView );
		// Ticking the admin box in Bora's row sends the change at once, with no dialog; the server
		// and the store then both mark Bora with *.
		row( list, "Bora" ).findViewById( R.id.adminMiCheckBox ).performClick();
		assertToast( R.string.yetkiIslemiBasarili );
		assertEquals( "[Ayse*, Bora*, Cem]", onServer( chat ) );
		assertEquals( "[Ayse*, Bora*, Cem]", stored( chat ) );

		tap( list, "Cem" );
		// The fourth entry, index 3, of the options dialog for Cem's row is chosen and its
		// confirmation accepted, which removes him.
		shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).clickOnItem( 3 );
		confirm();
		assertToast( R.string.kisiCikarmaBasarili );
		assertFalse( listed( list, "Cem" ) );
		assertEquals( "[Ayse*, Bora*]", onServer( chat ) );
		assertEquals( "[Ayse*, Bora*]", stored( chat ) );
		String notes = chatScreen( chat );
		assertTrue( notes, notes.contains( "Bora kişisinin grup yöneticiliğini güncellediniz" ) && notes.contains( "Cem kişisini gruptan çıkarttınız" ) );
	}

	@Test
	public void changesTheGroupPhoto() throws Exception
	{
		Chat chat = group( a, b );
		GrupBilgiActivity screen = info( chat );
		// Writes an 8x8 JPEG to the cropped-image path, then delivers request code 3 with
		// RESULT_OK to the screen as a finished crop.
		try ( FileOutputStream out = new FileOutputStream( MediaUtils.getCroppedImagePath() ) )
		{
			Bitmap.createBitmap( 8, 8, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.JPEG, 90, out );
		}
		screen.onActivityResult( 3, Activity.RESULT_OK, null );
		assertToast( R.string.fotografDegistirildi );
		String photo = new HttpServerClient().fetchChat( b.getId(), chat ).getSohbetFotograf();
		assertNotNull( photo );
		// The stored photo must match the server's base64 text once decoded, and the table must
		// hold exactly one photo row for this chat.
		assertArrayEquals( MediaUtils.decodeBase64Bytes( photo ), store.getChatPhoto( chat.getId() ).getImage() );
		assertEquals( 1, DatabaseUtils.queryNumEntries( store.dbHelper.getReadableDatabase(), "t_sohbet_fotograf", "sf_sohbet_id = ?", new String[] { "" + chat.getId() } ) );
	}

	@Test
	public void leavesTheGroup()
	{
		Chat chat = group( a, b );
		GrupBilgiActivity screen = info( chat );
		// With no network the leave is refused with the connection message, and nothing changes.
		ConnectivityManager network = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo connected = network.getActiveNetworkInfo();
		// The current network info is kept so it can be put back; with null set, the app sees no
		// connection.
		shadowOf( network ).setActiveNetworkInfo( null );
		screen.findViewById( R.id.grupBilgiCikButton ).performClick();
		confirm();
		assertToast( R.string.baglantiHatasi );
		assertFalse( screen.isFinishing() );
		shadowOf( network ).setActiveNetworkInfo( connected );

		screen.findViewById( R.id.grupBilgiCikButton ).performClick();
		confirm();
		assertToast( R.string.grupSilmeBasarili );
		assertTrue( screen.isFinishing() );
		// After A leaves, B is the only member on the server and is admin; locally, the chat and
		// all its member rows are gone.
		assertEquals( "[Bora*]", onServer( chat ) );
		assertNull( store.getChatById( chat.getId() ) );
		assertEquals( "[]", stored( chat ) );

		// Removed by B: after the push only the delete button stands, and it clears the chat here.
		Chat removed = group( b, a );
		ChatActionRequest removal = new ChatActionRequest();
		removal.setSohbetId( removed.getId() );
		removal.setIslemYapanId( b.getId() );
		removal.setIslemeKonuOlanId( a.getId() );
		// B removes A on the server directly; the push broadcast makes the app sync, and settle
		// returns true once A's member row has durum 1.
		assertEquals( "t1", new HttpServerClient().removeChatUser( removal ).getResult() );
		context.sendBroadcast( new Intent( MessagingTest.PUSH ) );
		assertTrue( AppDriver.settle( () -> store.getChatUser( removed.getId(), a.getId() ).getDurum() == 1 ) );
		screen = info( removed );
		// For a removed member, both the leave and the add buttons are hidden, and the delete
		// button clears the chat locally without contacting the server.
		assertEquals( View.GONE, screen.findViewById( R.id.grupBilgiCikButton ).getVisibility() );
		assertEquals( View.GONE, screen.findViewById( R.id.grupBilgiKisiEkleButton ).getVisibility() );
		screen.findViewById( R.id.grupBilgiSilButton ).performClick();
		confirm();
		assertToast( R.string.grupSilmeBasarili );
		assertNull( store.getChatById( removed.getId() ) );
	}
}
