/*
 * Robolectric tests of AyarGrupListesiActivity. The setup builds users through GroupTest, creates
 * two groups with A, renames one, and adds a chat with no members. Only then does it open the
 * screen. Each test taps or long-presses a row, confirms or cancels, and checks the list, the
 * local store and the server through GroupTest's helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

/**
 * The group list of the settings tab: A's groups "Takim" (with B) and "Ekip" (with C).
 */
@RunWith( RobolectricTestRunner.class )
public class GroupListTest
{
	/**
	 * Reuses GroupTest's setup and assertions, so the users, store and server are shared with
	 * those tests.
	 */
	final GroupTest app = new GroupTest();
	Chat takim, ekip;
	AyarGrupListesiActivity screen;
	ListView list;

	@Before
	public void groups() throws Exception
	{
		app.users();
		takim = app.group( app.a, app.b );
		ekip = app.group( app.a, app.c );
		ekip.setAd( "Ekip" );
		// The new name is written to the store before the screen is built, so the list shows
		// "Ekip".
		app.store.updateChat( ekip );
		// The extra chat "Ozel" has an id 1000 past Ekip's and no members, and the count of 2
		// below shows it is not listed.
		Chat single = new Chat();
		single.setId( ekip.getId() + 1000 );
		single.setAd( "Ozel" );
		app.store.insertChat( single );
		screen = Robolectric.buildActivity( AyarGrupListesiActivity.class ).setup().get();
		list = (ListView) screen.findViewById( R.id.ayarGrupListesiListView );
	}

	/** Long-presses the group and picks the context menu's item: 0 delete the chat, 1 leave. */
	void longPress( String group, int item )
	{
		GroupTest.row( list, group ).performLongClick();
		shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).clickOnItem( item );
	}

	@Test
	public void listsTheGroupsAndOpensGroupInfo()
	{
		GroupTest.row( list, "Takim" );
		assertEquals( 2, list.getAdapter().getCount() );
		GroupTest.tap( list, "Ekip" );
		GrupBilgiActivity info = AppDriver.await( GrupBilgiActivity.class );
		assertTrue( AppDriver.screen( info ), AppDriver.screen( info ).contains( "Ekip\n" ) );
		assertEquals( ekip.getId(), GrupBilgiActivity.getChat( info ).getId() );
	}

	@Test
	public void deletesTheChatHereOnly()
	{
		// Gives the chat a local message first, so the test can show that deleting it leaves no
		// notes behind.
		MessageManager.saveSystemMessage( screen, ekip.getId(), "not" );
		longPress( "Ekip", 0 );
		GroupTest.confirm();
		app.assertToast( R.string.sohbetSilmeBasarili );
		assertFalse( GroupTest.listed( list, "Ekip" ) );
		assertNull( app.store.getChatById( ekip.getId() ) );
		assertEquals( "", app.notes( ekip ) );
		assertEquals( "[]", app.stored( ekip ) );
		// C still sees both members on the server, so the deletion touched only this device.
		assertEquals( "[Ayse*, Cem]", members( ekip, app.c ) );
	}

	@Test
	public void leavesTheGroup()
	{
		longPress( "Takim", 1 );
		GroupTest.confirm();
		app.assertToast( R.string.kisiCikarmaBasarili );
		assertFalse( GroupTest.listed( list, "Takim" ) );
		assertNull( app.store.getChatById( takim.getId() ) );
		// After A leaves, the server lists B alone.
		assertEquals( "[Bora*]", app.onServer( takim ) );
		GroupTest.row( list, "Ekip" );
	}

	@Test
	public void cancelLeavesAllAsItWas()
	{
		longPress( "Ekip", 0 );
		ShadowAlertDialog.getLatestAlertDialog().getButton( DialogInterface.BUTTON_NEGATIVE ).performClick();
		longPress( "Takim", 1 );
		ShadowAlertDialog.getLatestAlertDialog().getButton( DialogInterface.BUTTON_NEGATIVE ).performClick();
		// Lets any background task finish before checking that neither cancelled action changed
		// anything.
		AppDriver.settle();
		GroupTest.row( list, "Ekip" );
		GroupTest.row( list, "Takim" );
		assertNotNull( app.store.getChatById( ekip.getId() ) );
		assertEquals( "[Ayse*, Bora]", app.stored( takim ) );
		assertEquals( "[Ayse*, Bora]", app.onServer( takim ) );
	}

	/** The members as the server lists them to the user. */
	static String members( Chat chat, User asker )
	{
		// Asks the server with the given user's id, so the list is the one that user would
		// receive.
		return GroupTest.members( new HttpServerClient().fetchChat( asker.getId(), chat ).getKullaniciHttpListesi() );
	}
}
