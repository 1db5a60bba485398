/*
 * Drives the messaging client end to end under Robolectric, against the server that
 * AppDriver.useServer points the app at. Static helpers register users with distinct phone
 * numbers, sign one in by writing its JSON to the "Dosya" preferences and to ChatStore, create
 * chats on the server, optionally mirror them locally, and open MesajActivity on a chat. Each test
 * then clicks views or broadcasts the push action, waits with AppDriver.settle until ChatStore
 * shows the outcome, and checks the store, the rendered screen and what the server holds for the
 * other user. PhotoViewerTest reuses these helpers, and every test registers fresh users, so tests
 * share the server but no identities.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.Gson;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.KisiBilgiActivity;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;
import tr.com.galnerex.tacitoo_client.service.MesajGonderReceiver;

/**
 * Sending and receiving messages between two registered users against the chat server stand-in,
 * and the chat and contact screens' actions.
 */
@RunWith( RobolectricTestRunner.class )
public class MessagingTest
{
	/**
	 * Static, so it keeps counting across tests and across test classes that call register in the
	 * same JVM; incrementAndGet means the first number issued ends in 00001.
	 */
	private static final AtomicInteger PHONES = new AtomicInteger();
	/**
	 * Broadcasting this action makes the app pull pending messages, chat changes and profile
	 * photos from the server, as the push tests show; tests send it only after changing state on
	 * the server.
	 */
	static final String PUSH = "com.google.android.c2dm.intent.RECEIVE";

	/**
	 * Acts as whichever user signIn stored last: after signIn(b), listPendingMessages returns what
	 * the server holds for b.
	 */
	final HttpServerClient http = new HttpServerClient();
	ChatStore store;

	@Before
	public void setUp() throws Exception
	{
		// Resets the server address before each test; emptyReplyBodyReadsAsAServerError repoints
		// it and restores it in its finally block.
		AppDriver.useServer();
		store = new ChatStore( AppDriver.app() );
		// A send task cut off by the end of an earlier test never clears its flag, so none would start.
		MesajGonderReceiver.markMessageTaskIdle();
		MesajGonderReceiver.markImageTaskIdle();
	}

	/** A user registered on the server (t13) under a number no other test uses. */
	static User register( String name )
	{
		User user = new User();
		// %05d pads the counter to five digits, so the fifth registration gets "+905322000005" and
		// every number has the same length until the counter passes 99999.
		user.setTelefonNo( String.format( "+9053220%05d", PHONES.incrementAndGet() ) );
		user.setAd( name );
		user.setAndroidRegisterId( "push-" + name );
		// Returns the server's copy, which carries the id the server assigned; tests take senders'
		// and members' ids from it, not from the local object.
		return new HttpServerClient().saveContact( user );
	}

	/** Makes the user this device's user, stored as TelefonKayitTask stores it. */
	static void signIn( User user )
	{
		// commit() writes synchronously, so the signed-in user is in place before the next client
		// call or screen reads it.
		AppDriver.app().getSharedPreferences( "Dosya", Context.MODE_PRIVATE ).edit()
				.putString( "kullaniciHttpString", new Gson().toJson( user ) ).commit();
		// Mutates the caller's User: this stored row differs from addContact's only in Favori, 1
		// here and 0 there.
		user.setFavori( 1 );
		new ChatStore( AppDriver.app() ).insertUser( user );
	}

	/** Stores the user as an address-book match, as ChatStore.deleteUsers does. */
	static void addContact( User user )
	{
		user.setFavori( 0 );
		new ChatStore( AppDriver.app() ).insertUser( user );
	}

	/** Creates the chat on the server (t15) as a's device does. */
	static Chat chatOnServer( String groupName, User a, User... others )
	{
		Chat chat = new Chat();
		// -2 is the id of a chat the server has not yet saved; the contact-screen test expects a
		// new chat screen to start with it.
		chat.setId( -2L );
		// A null group name makes a one-to-one chat (type 0) named after the first other member as
		// seen from a; pushBringsMessagesIntoNewChatUnreadUntilOpened shows b's device listing
		// such a chat under a's name instead.
		chat.setAd( groupName == null ? others[ 0 ].getAd() : groupName );
		chat.setSohbetTipi( groupName == null ? 0 : 1 );
		chat.setIslemYapanKullaniciId( a.getId() );
		// Arrays.asList is fixed-size, so it is copied into an ArrayList before addAll; a comes
		// first, then the others in argument order.
		List<User> members = new ArrayList<User>( Arrays.asList( a ) );
		members.addAll( Arrays.asList( others ) );
		chat.setKullaniciHttpListesi( members );
		chat = new HttpServerClient().saveChat( chat );
		assertEquals( "t1", chat.getResult() );
		return chat;
	}

	/** A chat on the server, stored on this device as CreateChatTask stores it. */
	static Chat storedChat( String groupName, User a, User... others )
	{
		// Only the server's reply carries the positive chat id and member ids, so the local rows
		// are built from it rather than from the arguments.
		Chat chat = chatOnServer( groupName, a, others );
		ChatStore store = new ChatStore( AppDriver.app() );
		store.insertChat( chat );
		// One membership link per member of the server's list, so the chat screen and getChatUser
		// find every member of the chat.
		for ( User member : chat.getKullaniciHttpListesi() )
		{
			ChatMemberUpdate link = new ChatMemberUpdate();
			link.setSohbetId( chat.getId() );
			link.setKullaniciId( member.getId() );
			store.insertChatUser( link );
		}
		return chat;
	}

	/** Sends a text as the sender's device does (t18). */
	static void sendOnServer( User sender, Chat chat, String text )
	{
		Message message = new Message();
		message.setSohbetId( chat.getId() );
		message.setMesajiGonderenId( sender.getId() );
		message.setText( text );
		// Wall-clock millis; sendOnServer adds no offset, so two calls in the same millisecond
		// carry the same time.
		message.setTarih( System.currentTimeMillis() );
		assertEquals( "t1", new HttpServerClient().sendMessage( message ).getResult() );
	}

	static MesajActivity openChat( Chat chat )
	{
		// The chat travels as JSON in the "SOHBET_GECIS_DEGERI" extra, and setup() runs create,
		// start and resume so the views exist when the caller looks them up.
		Intent intent = new Intent( AppDriver.app(), MesajActivity.class );
		intent.putExtra( "SOHBET_GECIS_DEGERI", new Gson().toJson( chat ) );
		return Robolectric.buildActivity( MesajActivity.class, intent ).setup().get();
	}

	/** Types the text and taps the send button. */
	static void type( MesajActivity screen, String text )
	{
		( (EditText) screen.findViewById( R.id.mesajEditText ) ).setText( text );
		// The click runs the screen's own send path, which stores the text and wakes
		// MesajGonderReceiver; the tests then wait for the sent status in ChatStore.
		screen.findViewById( R.id.mesajGonderButton ).performClick();
	}

	/** The row the chat screen's list shows for the message at that position. */
	static View row( MesajActivity screen, int position )
	{
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById( R.id.mesajListView );
		// A null convertView makes the adapter build a fresh row from current data; the parent is
		// the inner ListView the sticky-header view wraps.
		return list.getAdapter().getView( position, null, list.getWrappedList() );
	}

	/** The chat as the chat list lists it. */
	static Chat listed( ChatStore store, long chatId )
	{
		// Reads through getChatList rather than getChatById because the tests check the unread
		// count the list reports.
		for ( Chat chat : store.getChatList() )
		{
			if ( chat.getId() == chatId )
			{
				return chat;
			}
		}
		// Throwing names the missing chat id in the failure instead of returning null for a later
		// NullPointerException.
		throw new AssertionError( "chat " + chatId + " not listed" );
	}

	static int sent( List<Message> messages )
	{
		int count = 0;
		for ( Message message : messages )
		{
			// Counts sent messages by summing the status, which assumes 0 for unsent and 1 for
			// sent; statuses 1, 0, 1 give 2.
			count += message.getGonderilmeDurumu();
		}
		return count;
	}

	@Test
	public void contactScreenMessageCreatesChatAndSendsBothMessages()
	{
		User a = register( "Ayla" );
		User b = register( "Berk" );
		signIn( a );
		addContact( b );
		Intent intent = new Intent( AppDriver.app(), KisiBilgiActivity.class );
		intent.putExtra( "KULLANICI_GECIS_DEGERI", new Gson().toJson( b ) );
		KisiBilgiActivity contact = Robolectric.buildActivity( KisiBilgiActivity.class, intent ).setup().get();
		assertTrue( AppDriver.screen( contact ).contains( b.getTelefonNo() ) );

		contact.findViewById( R.id.kisiBilgiMesajButton ).performClick();
		// The message button opens the chat screen with a chat not yet on the server, hence the -2
		// id checked next.
		MesajActivity screen = AppDriver.await( MesajActivity.class );
		assertEquals( -2L, MesajActivity.getChat( screen ).getId().longValue() );
		type( screen, "Merhaba" );
		// Waits for both a positive id and one sent message: the second text must go into the chat
		// the server created, and reading the id earlier would capture -2.
		assertTrue( AppDriver.settle( () -> MesajActivity.getChat( screen ).getId() > 0
				&& sent( store.getMessagesByChat( MesajActivity.getChat( screen ).getId() ) ) == 1 ) );
		long chatId = MesajActivity.getChat( screen ).getId();
		type( screen, "Nasılsın?" );
		assertTrue( AppDriver.settle( () -> sent( store.getMessagesByChat( chatId ) ) == 2 ) );
		// A settle with no condition lets remaining background work finish before the screen and
		// store are read.
		AppDriver.settle();

		assertEquals( "Berk", store.getChatById( chatId ).getAd() );
		assertEquals( 2, store.getMessagesByChat( chatId ).size() );
		assertTrue( AppDriver.screen( screen ).contains( "Nasılsın?" ) );
		ImageView tick = (ImageView) row( screen, 1 ).findViewById( R.id.mesImageView );
		assertEquals( R.drawable.tek_tik_s, shadowOf( tick.getDrawable() ).getCreatedFromResId() );

		// The server holds both for b.
		signIn( b );
		List<Message> forB = http.listPendingMessages( AppDriver.app() );
		assertEquals( 2, forB.size() );
		assertEquals( "Merhaba", forB.get( 0 ).getText() );
		assertEquals( "Nasılsın?", forB.get( 1 ).getText() );
		assertEquals( chatId, forB.get( 1 ).getSohbetId().longValue() );
	}

	/** A message stored, and its broadcast received, while the first is on its way goes out too. */
	@Test
	public void messageStoredWhileOneIsSendingIsSentInAnotherPass()
	{
		User a = register( "Efe" );
		User b = register( "Filiz" );
		signIn( a );
		Chat chat = storedChat( null, a, b );
		// The proxy below makes the first send store and announce a second message while the first
		// is still going out; the test passes only if that second message is sent as well.
		MesajGonderReceiver.setQueuedMessagePasses( 0 );
		MesajGonderReceiver receiver = new MesajGonderReceiver();
		ChatDao server = receiver.services;
		receiver.services = (ChatDao) Proxy.newProxyInstance( ChatDao.class.getClassLoader(), new Class<?>[] { ChatDao.class },
				( proxy, method, args ) -> {
					// The size check makes the injection happen once: after "ikinci" is stored
					// there are two messages, so the send for "ikinci" passes straight through.
					if ( method.getName().equals( "sendMessage" ) && store.getMessagesByChat( chat.getId() ).size() == 1 )
					{
						store.insertMessage( pending( chat, a, "ikinci" ) );
						new MesajGonderReceiver().onReceive( AppDriver.app(), new Intent() );
					}
					// Every call, including the intercepted one, still reaches the real DAO the
					// receiver was built with.
					return method.invoke( server, args );
				} );
		store.insertMessage( pending( chat, a, "birinci" ) );
		receiver.onReceive( AppDriver.app(), new Intent() );
		assertTrue( AppDriver.settle( () -> sent( store.getMessagesByChat( chat.getId() ) ) == 2 ) );
	}

	/** A text as the chat screen stores it before waking MesajGonderReceiver. */
	static Message pending( Chat chat, User sender, String text )
	{
		Message message = new Message();
		message.setSohbetId( chat.getId() );
		message.setMesajiGonderenId( sender.getId() );
		// 0 marks a text written on this device; the incoming message in
		// chatScreenCopiesClearsCallsAndShowsTheOtherUser uses 1.
		message.setMesajSahibi( 0 );
		message.setText( text );
		message.setTarih( System.currentTimeMillis() );
		return message;
	}

	@Test
	public void pushBringsMessagesIntoNewChatUnreadUntilOpened()
	{
		User a = register( "Cem" );
		User b = register( "Deniz" );
		// Both texts are on the server before b signs in, so the push delivers them into a chat
		// b's device has never stored.
		Chat chat = chatOnServer( null, a, b );
		sendOnServer( a, chat, "Selam" );
		sendOnServer( a, chat, "Orada mısın?" );
		signIn( b );

		AppDriver.app().sendBroadcast( new Intent( PUSH ) );
		assertTrue( AppDriver.settle( () -> store.getMessagesByChat( chat.getId() ).size() == 2 ) );
		// The first settle only waits for the messages; this one lets the chat row and its unread
		// count be written too.
		AppDriver.settle();
		Chat listed = listed( store, chat.getId() );
		assertEquals( "Cem", listed.getAd() );
		assertEquals( 2, listed.getOkunmamisMesajSayisi() );

		MesajActivity screen = openChat( listed );
		String shown = AppDriver.screen( screen );
		assertTrue( shown, shown.contains( "2 okunmamış mesajınız var" ) );
		assertTrue( shown, shown.contains( "Selam" ) && shown.contains( "Orada mısın?" ) );
		// Opening the chat shows the unread header once and sets the listed unread count back to
		// 0.
		assertEquals( 0, listed( store, chat.getId() ).getOkunmamisMesajSayisi() );

		// The unread header stands once: the next refresh lists them by date.
		AppDriver.app().sendBroadcast( new Intent( screen.getString( R.string.tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR ) ) );
		AppDriver.settle();
		shown = AppDriver.screen( screen );
		assertFalse( shown, shown.contains( "okunmamış" ) );
		assertTrue( shown, shown.contains( "Selam" ) );
	}

	@Test
	public void chatScreenCopiesClearsCallsAndShowsTheOtherUser()
	{
		User a = register( "Ece" );
		User b = register( "Fatih" );
		signIn( a );
		addContact( b );
		Chat chat = storedChat( null, a, b );
		Message incoming = new Message();
		incoming.setSohbetId( chat.getId() );
		incoming.setMesajiGonderenId( b.getId() );
		incoming.setText( "Kopyala beni" );
		incoming.setTarih( System.currentTimeMillis() );
		incoming.setMesajSahibi( 1 );
		store.insertMessage( incoming );
		// From a sender this device holds no name for: a row recycled from Fatih's shows no sender.
		incoming.setMesajiGonderenId( register( "Gizem" ).getId() );
		incoming.setText( "Ben de" );
		incoming.setTarih( incoming.getTarih() + 1 );
		store.insertMessage( incoming );
		MesajActivity screen = openChat( listed( store, chat.getId() ) );
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById( R.id.mesajListView );
		assertEquals( View.VISIBLE, row( screen, 0 ).findViewById( R.id.gonderenTextView ).getVisibility() );
		// Passes row 0, which shows Fatih's name, as convertView for row 1: the adapter must hide
		// the sender view, not leave the old name visible.
		View recycled = list.getAdapter().getView( 1, row( screen, 0 ), list.getWrappedList() );
		assertEquals( View.GONE, recycled.findViewById( R.id.gonderenTextView ).getVisibility() );

		row( screen, 0 ).findViewById( R.id.mesajTextIcerik ).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService( Context.CLIPBOARD_SERVICE );
		assertEquals( "Kopyala beni", clipboard.getText().toString() );

		screen.findViewById( R.id.mesajAraButton ).performClick();
		// The call button starts ACTION_CALL with "tel:" plus the other member's number; the
		// started intent is read from the application's shadow.
		Intent call = shadowOf( AppDriver.app() ).getNextStartedActivity();
		assertEquals( Intent.ACTION_CALL, call.getAction() );
		assertEquals( "tel:" + b.getTelefonNo(), call.getDataString() );

		screen.findViewById( R.id.mesajSecenekButton ).performClick();
		assertEquals( View.VISIBLE, screen.findViewById( R.id.mesajSecenekPanel ).getVisibility() );
		// Clearing deletes the chat's stored messages and empties the adapter, both checked below.
		screen.findViewById( R.id.mesajTemizleButton ).performClick();
		assertEquals( 0, store.getMessagesByChat( chat.getId() ).size() );
		assertEquals( 0, list.getAdapter().getCount() );
		assertFalse( AppDriver.screen( screen ).contains( "Kopyala beni" ) );

		// Tapping the chat name opens the contact screen for the chat's other member, b.
		screen.findViewById( R.id.mesajSohbetAdiTextView ).performClick();
		KisiBilgiActivity contact = AppDriver.await( KisiBilgiActivity.class );
		assertEquals( b.getId(), KisiBilgiActivity.getUser( contact ).getId() );
		assertTrue( AppDriver.screen( contact ).contains( "Fatih" ) );
		contact.findViewById( R.id.kisiBilgiAraButton ).performClick();
		call = shadowOf( AppDriver.app() ).getNextStartedActivity();
		assertEquals( Intent.ACTION_CALL, call.getAction() );
		assertEquals( "tel:" + b.getTelefonNo(), call.getDataString() );
	}

	@Test
	public void emptyReplyBodyReadsAsAServerError() throws Exception
	{
		signIn( register( "Ilke" ) );
		// Port 0 lets the system pick a free port, read back below to build the address.
		HttpServer empty = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		empty.createContext( "/", exchange -> {
			exchange.getResponseHeaders().add( "t41", "t1" );
			// A length of -1 sends the 200 reply with no body, so every client call gets an empty
			// body.
			exchange.sendResponseHeaders( 200, -1 );
			exchange.close();
		} );
		empty.start();
		// SERVER_URL is static, so the field http and every other HttpServerClient use this server
		// until the finally block restores it.
		HttpServerClient.SERVER_URL = "http://127.0.0.1:" + empty.getAddress().getPort() + "/httpServletServer";
		try
		{
			// Each call returns a value whose result is "t2" instead of throwing on the empty
			// body; list calls return one such element.
			assertEquals( "t2", http.listPendingMessages( AppDriver.app() ).get( 0 ).getResult() );
			assertEquals( "t2", http.listChatActions( AppDriver.app() ).get( 0 ).getResult() );
			assertEquals( "t2", http.listUserUpdates( AppDriver.app() ).get( 0 ).getResult() );
			assertEquals( "t2", http.listChatSummaries( AppDriver.app() ).get( 0 ).getResult() );
			assertEquals( "t2", http.sendMessage( new Message() ).getResult() );
		}
		finally
		{
			empty.stop( 0 );
			AppDriver.useServer();
		}
	}

	@Test
	public void messageToGroupAfterRemovalMarksMembershipLeft()
	{
		User a = register( "Gül" );
		User b = register( "Hakan" );
		signIn( b );
		Chat group = storedChat( "Kamp", a, b );
		ChatActionRequest removal = new ChatActionRequest();
		removal.setSohbetId( group.getId() );
		removal.setIslemYapanId( a.getId() );
		removal.setIslemeKonuOlanId( b.getId() );
		// The removal is made on the server only, so b's device still holds its membership when it
		// sends.
		assertEquals( "t1", http.removeChatUser( removal ).getResult() );

		MesajActivity screen = openChat( listed( store, group.getId() ) );
		type( screen, "Beni duyan var mı?" );
		assertTrue( AppDriver.settle( () -> sent( store.getMessagesByChat( group.getId() ) ) == 1 ) );
		AppDriver.settle();
		// The send's reply marks b's own membership 1 while a's stays 0.
		assertEquals( 1, store.getChatUser( group.getId(), b.getId() ).getDurum() );
		assertEquals( 0, store.getChatUser( group.getId(), a.getId() ).getDurum() );
	}

	@Test
	public void pushAppliesRenameByAnotherMember()
	{
		User a = register( "İpek" );
		User b = register( "Jale" );
		User c = register( "Kerem" );
		Chat group = chatOnServer( "Proje", a, b, c );
		signIn( b );
		AppDriver.app().sendBroadcast( new Intent( PUSH ) );
		assertTrue( AppDriver.settle( () -> store.getChatById( group.getId() ) != null ) );
		AppDriver.settle();
		assertEquals( "Proje", store.getChatById( group.getId() ).getAd() );
		assertEquals( 3, store.getChatUsers( group.getId() ).size() );

		// Renames the object chatOnServer returned and names c as the member who made the change.
		group.setAd( "Proje Ekibi" );
		group.setIslemYapanKullaniciId( c.getId() );
		assertEquals( "t1", http.updateChat( group ).getResult() );
		AppDriver.app().sendBroadcast( new Intent( PUSH ) );
		assertTrue( AppDriver.settle( () -> "Proje Ekibi".equals( store.getChatById( group.getId() ).getAd() ) ) );
		AppDriver.settle();
		// The member count is still 3, so applying the rename leaves the membership rows as they
		// were.
		assertEquals( 3, store.getChatUsers( group.getId() ).size() );
	}

	@Test
	public void pushStoresChangedProfilePhoto()
	{
		User a = register( "Leyla" );
		User b = register( "Mert" );
		chatOnServer( null, a, b );
		byte[] photo = { 1, 2, 3, 4, 5 };
		// The photo travels as Base64 text; the store must hold the decoded bytes, which are
		// compared with the original below.
		a.setProfilFotograf( android.util.Base64.encodeToString( photo, android.util.Base64.DEFAULT ) );
		// updateProfilePhoto returns the result string itself rather than an object carrying it.
		assertEquals( "t1", http.updateProfilePhoto( a ) );
		signIn( b );

		AppDriver.app().sendBroadcast( new Intent( PUSH ) );
		assertTrue( AppDriver.settle( () -> store.getUserPhoto( a.getId() ) != null ) );
		AppDriver.settle();
		assertTrue( Arrays.equals( photo, store.getUserPhoto( a.getId() ).getImage() ) );
	}
}
