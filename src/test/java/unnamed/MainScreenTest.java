/*
 * Checks the main screen's chat, favourites and settings tabs, deleting and leaving chats from the
 * context menu, that store reads close their cursors, and that a crash report reaches the server.
 * setUp resets the server and rebuilds the local database. Each test then calls signIn, seeds the
 * store with chat() and message(), and builds the activity with main(), which settles background
 * work. fragment() finds a tab by its class among the activity's fragments. row() renders one list
 * row through the adapter and joins the texts of its four text views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import chatserver.ChatServer;
import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;
import tr.com.galnerex.tacitoo_client.activities.ArkadasinaOnerActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarHakkindaActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarNotifikasyonActivity;
import tr.com.galnerex.tacitoo_client.activities.AyarProfilActivity;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

/** The main screen's three tabs, the crash report and the store rules they rest on. */
@RunWith( RobolectricTestRunner.class )
public class MainScreenTest
{
	/**
	 * Post-incremented, so the first registered user gets +905312000000 and every later one a new
	 * number.
	 */
	static long nextPhone = 5312000000L;

	ChatServer server;
	Application context;
	ChatStore store;
	User me;

	@Before
	public void setUp() throws Exception
	{
		server = AppDriver.useServer();
		context = AppDriver.app();
		store = new ChatStore( context );
		// The helper is one per process and keeps the first test's database: start each test empty.
		DatabaseHelper helper = DatabaseHelper.getInstance( context );
		helper.onUpgrade( helper.getWritableDatabase(), 4, 4 );
	}

	/** A user the server knows, with a fresh number. */
	static User registered( String name )
	{
		// The name is set only after saveContact, so it lives in the returned copy and not in what
		// was sent to the server.
		User user = StartAndRegistrationTest.user( "+90" + ( nextPhone++ ) );
		user = new HttpServerClient().saveContact( user );
		user.setAd( name );
		return user;
	}

	/** Signs in as TelefonKayitTask does after a finished first run. */
	void signIn()
	{
		// me keeps an empty name; the JSON in preferences is written before setFavori, so only the
		// stored row carries favori 1.
		me = registered( "" );
		context.getSharedPreferences( "Dosya", 0 ).edit().putString( "kullaniciHttpString", new Gson().toJson( me ) ).commit();
		me.setFavori( 1 );
		store.insertUser( me );
		PrefUtil.setFirstFriendListLoaded( context, true );
		PrefUtil.setFirstGroupListLoaded( context, true );
	}

	/** Stores a chat with these members (the other members first) and returns it. */
	Chat chat( long id, int type, String name, User... members )
	{
		Chat chat = new Chat();
		chat.setId( id );
		chat.setSohbetTipi( type );
		chat.setAd( name );
		store.insertChat( chat );
		for ( User member : members )
		{
			// Inserts a member only if the store lacks it, so me, already inserted by signIn, and
			// users shared by several chats are stored once.
			if ( store.getUserById( member.getId() ) == null )
			{
				store.insertUser( member );
			}
			// Member rows carry only the chat and user ids, leaving admin and durum at their
			// defaults.
			ChatMemberUpdate row = new ChatMemberUpdate();
			row.setSohbetId( id );
			row.setKullaniciId( member.getId() );
			store.insertChatUser( row );
		}
		return chat;
	}

	/**
	 * Owner and read state are stored as given; in the first test, only the two messages with
	 * owner 1 and read state 2 are expected to count as unread, which gives the 2 in Ali's row.
	 */
	void message( long chatId, String text, long time, int owner, int readState )
	{
		Message message = new Message();
		message.setSohbetId( chatId );
		message.setText( text );
		message.setTarih( time );
		message.setMesajSahibi( owner );
		message.setOkunmaDurumu( readState );
		store.insertMessage( message );
	}

	AnasayfaActivity_v2 main()
	{
		AnasayfaActivity_v2 main = Robolectric.buildActivity( AnasayfaActivity_v2.class ).setup().get();
		AppDriver.settle();
		return main;
	}

	static <T extends Fragment> T fragment( AnasayfaActivity_v2 main, Class<T> type )
	{
		for ( Fragment each : main.getSupportFragmentManager().getFragments() )
		{
			if ( type.isInstance( each ) )
			{
				return type.cast( each );
			}
		}
		throw new AssertionError( "no " + type.getSimpleName() );
	}

	/** The texts of one list row, one a line. */
	static String row( ListView list, int position )
	{
		// A null convertView makes the adapter inflate a fresh row, so the texts come from the
		// adapter rather than from the list's laid-out children.
		View view = list.getAdapter().getView( position, null, list );
		StringBuilder out = new StringBuilder();
		for ( int id : new int[] { R.id.sohbetAdiTextView, R.id.mesajIcerigiTextView, R.id.tarihTextView, R.id.okunmamisMesajSayisiTextView } )
		{
			out.append( ( (TextView) view.findViewById( id ) ).getText() ).append( '|' );
		}
		return out.toString();
	}

	static String startedActivity( Application context )
	{
		Intent intent = shadowOf( context ).getNextStartedActivity();
		// Takes the next started intent off the shadow's queue; null when nothing was started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void chatListShowsLastMessageUnreadCountAndDates() throws Exception
	{
		signIn();
		User ali = registered( "Ali" );
		long now = System.currentTimeMillis();
		// Chat 901 is personal (type 0) and has no name, and its row is expected to show the other
		// member's name, Ali.
		chat( 901, 0, "", me, ali );
		message( 901, "okundu", now - 3, 1, 1 );
		message( 901, "gelen 1", now - 2, 1, 2 );
		message( 901, "gelen 2", now - 1, 1, 2 );
		message( 901, "Görüşürüz", now, 0, 2 );
		chat( 902, 1, "Takim", me );
		// This text is longer than 30 characters; the row keeps the first 30, "Bu mesaj otuz
		// karakterden daha", and adds "...". Its date, before today, shows as dd/MM/yyyy.
		message( 902, "Bu mesaj otuz karakterden daha uzun bir mesaj", new SimpleDateFormat( "dd/MM/yyyy HH:mm" ).parse( "04/03/2020 12:00" ).getTime(), 1, 1 );
		chat( 903, 1, "Eski", me );
		Calendar old = Calendar.getInstance();
		old.set( 2013, Calendar.JUNE, 1 );
		message( 903, "eski", old.getTimeInMillis(), 1, 1 );

		ListView list = fragment( main(), SohbetFragment.class ).getView().findViewById( R.id.sohbetListView );

		// Rows are expected in order of last message, newest first: 901, then 902, then 903.
		assertEquals( 3, list.getAdapter().getCount() );
		// Today's message shows only as HH:mm.
		assertEquals( "Ali|Görüşürüz|" + new SimpleDateFormat( "HH:mm" ).format( now ) + "|2|", row( list, 0 ) );
		assertEquals( "Takim|Bu mesaj otuz karakterden daha...|04/03/2020||", row( list, 1 ) );
		assertEquals( "Eski|eski|||", row( list, 2 ) );
		// A row recycled from the unread chat loses its unread colour.
		TextView plain = list.getAdapter().getView( 1, null, list ).findViewById( R.id.mesajIcerigiTextView );
		// Row 0, which has unread messages, is reused as the convertView for row 1, and its text
		// colour must then match a freshly built row 1.
		View recycled = list.getAdapter().getView( 1, list.getAdapter().getView( 0, null, list ), list );
		assertEquals( plain.getCurrentTextColor(), ( (TextView) recycled.findViewById( R.id.mesajIcerigiTextView ) ).getCurrentTextColor() );
	}

	@Test
	public void deletingAPersonalChatRemovesItFromStoreAndList()
	{
		signIn();
		chat( 911, 0, "", registered( "Veli" ) );
		message( 911, "merhaba", System.currentTimeMillis(), 1, 2 );
		AnasayfaActivity_v2 main = main();
		SohbetFragment chats = fragment( main, SohbetFragment.class );
		ListView list = chats.getView().findViewById( R.id.sohbetListView );

		// The long click on position 0 passes a null view and marks the chat that the context menu
		// item then acts on.
		list.getOnItemLongClickListener().onItemLongClick( list, null, 0, 0 );
		chats.onContextItemSelected( new RoboMenuItem( R.id.sohbetKisiselSil ) );
		( (AlertDialog) ShadowAlertDialog.getLatestAlertDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		AppDriver.settle();

		assertNull( store.getChatById( 911 ) );
		// The chat's messages and its member rows are deleted along with the chat itself.
		assertTrue( store.getMessagesByChat( 911L ).isEmpty() );
		assertTrue( store.getChatUsers( 911L ).isEmpty() );
		assertEquals( 0, list.getAdapter().getCount() );
		assertEquals( context.getString( R.string.sohbetSilmeBasarili ), ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void leavingAGroupFromTheContextMenuGoesToTheServer()
	{
		signIn();
		Chat group = new Chat();
		group.setSohbetTipi( 1 );
		group.setAd( "Grup" );
		group.setIslemYapanKullaniciId( me.getId() );
		// The group is created on the server with me and Can, but only me is stored as a member
		// locally.
		group.setKullaniciHttpListesi( new ArrayList<User>( Arrays.asList( me, registered( "Can" ) ) ) );
		group = new HttpServerClient().saveChat( group );
		chat( group.getId(), 1, "Grup", me );
		AnasayfaActivity_v2 main = main();
		SohbetFragment chats = fragment( main, SohbetFragment.class );
		ListView list = chats.getView().findViewById( R.id.sohbetListView );

		list.getOnItemLongClickListener().onItemLongClick( list, null, 0, 0 );
		chats.onContextItemSelected( new RoboMenuItem( R.id.grupSil ) );
		( (AlertDialog) ShadowAlertDialog.getLatestAlertDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		String done = context.getString( R.string.kisiCikarmaBasarili );
		AppDriver.settle( () -> done.equals( ShadowToast.getTextOfLatestToast() ) );

		assertEquals( done, ShadowToast.getTextOfLatestToast() );
		// After leaving, the server lists no chats for the signed-in user, and the local chat and
		// its list row are gone.
		assertTrue( new HttpServerClient().listChatSummaries( context ).isEmpty() );
		assertNull( store.getChatById( group.getId() ) );
		assertEquals( 0, list.getAdapter().getCount() );
	}

	@Test
	public void favouritesListAndTappingOneOpensItsChat()
	{
		signIn();
		User zeynep = registered( "Zeynep" );
		chat( 921, 0, "Zeynep", zeynep );
		User deniz = registered( "Deniz" );
		// Deniz is stored with no chat, while Zeynep already has chat 921; the list is expected to
		// show Deniz first.
		store.insertUser( deniz );
		AnasayfaActivity_v2 main = main();
		ListView list = fragment( main, FavorilerFragment.class ).getView().findViewById( R.id.favorilerListView );

		assertEquals( "Deniz", ( (User) list.getItemAtPosition( 0 ) ).getAd() );
		assertEquals( "Zeynep", ( (User) list.getItemAtPosition( 1 ) ).getAd() );
		// Tapping Zeynep opens her existing chat 921. Tapping Deniz opens a new chat with id -2
		// and his name, whose members are me and then Deniz.
		list.performItemClick( null, 1, 1 );
		Intent intent = shadowOf( context ).getNextStartedActivity();
		assertEquals( MesajActivity.class.getName(), intent.getComponent().getClassName() );
		assertEquals( Long.valueOf( 921 ), new Gson().fromJson( intent.getStringExtra( "SOHBET_GECIS_DEGERI" ), Chat.class ).getId() );

		list.performItemClick( null, 0, 0 );
		Chat fresh = new Gson().fromJson( shadowOf( context ).getNextStartedActivity().getStringExtra( "SOHBET_GECIS_DEGERI" ), Chat.class );
		assertEquals( Long.valueOf( -2 ), fresh.getId() );
		assertEquals( "Deniz", fresh.getAd() );
		assertEquals( Arrays.asList( me.getId(), deniz.getId() ), Arrays.asList( fresh.getKullaniciHttpListesi().get( 0 ).getId(), fresh.getKullaniciHttpListesi().get( 1 ).getId() ) );
	}

	@Test
	public void refreshingFavouritesMatchesTheAddressBookAgain()
	{
		signIn();
		User selin = registered( "" );
		// The address book holds Selin's number and one unregistered number, and the list is empty
		// before the refresh.
		StartAndRegistrationTest.AddressBook.use( new String[] { "Selin", selin.getTelefonNo() }, new String[] { "Yok", "+905399999999" } );
		AnasayfaActivity_v2 main = main();
		ListView list = fragment( main, FavorilerFragment.class ).getView().findViewById( R.id.favorilerListView );
		assertEquals( 0, list.getAdapter().getCount() );

		shadowOf( main ).clickMenuItem( R.id.anasayfaFavorileriYenile );
		String done = context.getString( R.string.favorilerBasariylaCekildi );
		AppDriver.settle( () -> done.equals( ShadowToast.getTextOfLatestToast() ) );
		// The second settle lets the list reload after the toast.
		AppDriver.settle();

		assertEquals( done, ShadowToast.getTextOfLatestToast() );
		// After the refresh, the store's non-favourite users are exactly Selin, and the list shows
		// her under the address-book name.
		List<User> favourites = store.getNonFavoriteUsers();
		assertEquals( 1, favourites.size() );
		assertEquals( selin.getId(), favourites.get( 0 ).getId() );
		assertEquals( 1, list.getAdapter().getCount() );
		assertEquals( "Selin", ( (User) list.getItemAtPosition( 0 ) ).getAd() );
	}

	@Test
	public void eachSettingsLabelOpensItsScreen()
	{
		signIn();
		AnasayfaActivity_v2 main = main();
		( (ViewPager) main.findViewById( R.id.anasayfaViewPager ) ).setCurrentItem( 2 );
		AppDriver.settle();
		ListView list = fragment( main, AyarlarFragment.class ).getView().findViewById( R.id.ayarlarListView );

		Class<?>[] screens = { AyarProfilActivity.class, AyarNotifikasyonActivity.class, AyarGrupListesiActivity.class, ArkadasinaOnerActivity.class, AyarHakkindaActivity.class };
		assertEquals( screens.length, list.getAdapter().getCount() );
		for ( int i = 0; i < screens.length; i++ )
		{
			list.performItemClick( null, i, i );
			// Each label, used as the failure message, must start the screen at the same index in
			// screens.
			assertEquals( list.getItemAtPosition( i ).toString(), screens[i].getName(), startedActivity( context ) );
		}
	}

	@Test
	public void storeReadsCloseTheirCursors()
	{
		signIn();
		User ali = registered( "Ali" );
		chat( 931, 0, "", me, ali );
		// Every cursor the store opens is kept, to see that each read closed its own.
		List<Cursor> opened = new ArrayList<Cursor>();
		SQLiteDatabase database = store.dbHelper.getReadableDatabase();
		// Replaces the database's private cursor factory by reflection so that every query's
		// cursor is recorded; the finally block sets it back to null, so that later queries are
		// not recorded.
		ReflectionHelpers.setField( database, "mCursorFactory", (SQLiteDatabase.CursorFactory) ( db, driver, table, query ) -> {
			Cursor cursor = new SQLiteCursor( driver, table, query );
			opened.add( cursor );
			return cursor;
		} );
		try
		{
			assertEquals( Long.valueOf( 931 ), store.getPrivateChatByUser( ali.getId() ).getId() );
			store.getChatUser( 931, ali.getId() );
			store.isAdmin( 931, ali.getId() );
			store.getImagePaths( 931L );
			store.getPendingMessages( me.getId(), MessageType.TYPE_TEXT );
		}
		finally
		{
			ReflectionHelpers.setField( database, "mCursorFactory", null );
		}
		// Five reads must open exactly five cursors, one each, and every one must be closed
		// afterwards.
		assertEquals( 5, opened.size() );
		for ( Cursor cursor : opened )
		{
			assertTrue( cursor.isClosed() );
		}
	}

	@Test
	public void crashReportReachesTheServerWithTheUserId()
	{
		signIn();
		main();
		// The cast expects the main screen to have installed a CrashHandler as the default
		// handler.
		CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
		String report = "java.lang.IllegalStateException: test " + me.getId();

		new ReportTask( handler, report ).execute();
		// The server is expected to hold the report preceded by a "Kullanici ID : " line carrying
		// the signed-in user's id.
		AppDriver.settle( () -> server.getReports().contains( "Kullanici ID : " + me.getId() + "\n" + report ) );

		assertTrue( server.getReports().contains( "Kullanici ID : " + me.getId() + "\n" + report ) );
	}
}
