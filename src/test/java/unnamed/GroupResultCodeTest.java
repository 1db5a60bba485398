package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;
import tr.com.galnerex.tacitoo_client.activities.KisiSecActivity;

/**
 * The group tasks' answers to a server that has moved on while A's device has not: A's group with
 * B and C, changed on the server by B.
 */
@RunWith( RobolectricTestRunner.class )
public class GroupResultCodeTest
{
	final GroupTest app = new GroupTest();
	HttpServerClient server = new HttpServerClient();
	Chat chat;
	GrupBilgiActivity screen;

	@Before
	public void group() throws Exception
	{
		app.users();
		chat = app.group( app.a, app.b, app.c );
		// B is made admin first, so that B can later take A's right and remove members.
		admin( app.a, app.b, true );
		screen = app.info( chat );
	}

	void admin( User actor, User user, boolean admin )
	{
		ChatMemberUpdate update = new ChatMemberUpdate();
		update.setSohbetId( chat.getId() );
		update.setGonderenKullaniciId( actor.getId() );
		update.setKullaniciId( user.getId() );
		update.setAdminMi( admin );
		// Every setup change must be accepted, or the screens would be tested against a different
		// state.
		assertEquals( "t1", server.updateAdminFlag( update ) );
	}

	ChatActionRequest request( User actor, User user )
	{
		ChatActionRequest request = new ChatActionRequest();
		request.setSohbetId( chat.getId() );
		request.setIslemYapanId( actor.getId() );
		request.setIslemeKonuOlanId( user.getId() );
		return request;
	}

	/** Taps the member and removes them through the member options. */
	void remove( String member )
	{
		GroupTest.tap( (ListView) screen.findViewById( R.id.grupBilgiKisiListView ), member );
		// Item 3 of the member options is the removal.
		shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).clickOnItem( 3 );
		GroupTest.confirm();
	}

	@Test
	public void removingAMemberTheServerRefuses()
	{
		// t6: B took A's admin right, so the removal is refused and nothing shows or changes.
		admin( app.b, app.a, false );
		remove( "Cem" );
		// A refused removal shows no message, so the wait is for the dialog to close, not for a
		// toast.
		AppDriver.settle( () -> !ShadowDialog.getLatestDialog().isShowing() );
		assertNull( ShadowToast.getTextOfLatestToast() );
		assertEquals( "[Ayse*, Bora, Cem]", app.stored( chat ) );
		// The server has moved A's admin right to B. The local tables keep the old roles because
		// the refused step changed nothing.
		assertEquals( "[Ayse, Bora*, Cem]", app.onServer( chat ) );

		// t7: B removed C already.
		assertEquals( "t1", server.removeChatUser( request( app.b, app.c ) ).getResult() );
		remove( "Cem" );
		app.assertToast( R.string.silinecekKullaniciBulunamadi );

		// t8: B removed A.
		assertEquals( "t1", server.removeChatUser( request( app.b, app.a ) ).getResult() );
		remove( "Bora" );
		app.assertToast( R.string.gruptaMevcutDegilsiniz );
		assertEquals( "[Bora*]", app.onServer( chat ) );
	}

	@Test
	public void addingAUserTheServerRefuses()
	{
		User unknown = new User();
		// This id sits 100000 past C's and is stored only on the device, so the server has no such
		// user.
		unknown.setId( app.c.getId() + 100000 );
		unknown.setAd( "Deniz" );
		app.store.insertUser( unknown );
		screen.findViewById( R.id.grupBilgiKisiEkleButton ).performClick();
		KisiSecActivity users = AppDriver.await( KisiSecActivity.class );
		ListView list = (ListView) users.findViewById( R.id.kisiSecListView );

		GroupTest.tap( list, "Deniz" );
		GroupTest.confirm();
		app.assertToast( R.string.kullaniciSistemdeBulunamadi );

		// B added C, and A's device has not heard of it yet.
		app.store.dbHelper.getWritableDatabase().delete( "t_sohbet_kullanici", "c_kullanici_id = ?", new String[] { String.valueOf( app.c.getId() ) } );
		GroupTest.tap( list, "Cem" );
		GroupTest.confirm();
		app.assertToast( R.string.kullaniciGruptaMevcut );

		// Once A is out of the group, adding anyone fails with the general error.
		assertEquals( "t1", server.removeChatUser( request( app.b, app.a ) ).getResult() );
		GroupTest.tap( list, "Cem" );
		GroupTest.confirm();
		app.assertToast( R.string.kisiEklenirkenHataOlustu );
	}

	@Test
	public void deletingAGroupTheUserWasRemovedFrom()
	{
		// B removed A, and A's device has heard of it: the screen offers deleting the group.
		assertEquals( "t1", server.removeChatUser( request( app.b, app.a ) ).getResult() );
		// Clearing the local members is how the device records A's removal. The screen then hides
		// the leave button.
		app.store.deleteChatUsers( chat.getId() );
		GrupBilgiActivity info = app.info( chat );
		assertEquals( View.GONE, info.findViewById( R.id.grupBilgiCikButton ).getVisibility() );
		info.findViewById( R.id.grupBilgiSilButton ).performClick();
		GroupTest.confirm();
		app.assertToast( R.string.grupSilmeBasarili );
		assertNull( app.store.getChatById( chat.getId() ) );
		// Deleting only clears this device: B and C stay on the server.
		assertEquals( "[Bora*, Cem]", app.onServer( chat ) );
	}
}
