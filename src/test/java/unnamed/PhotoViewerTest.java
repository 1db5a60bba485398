/*
 * Tests photo messages. One test fakes a camera app, takes a photo from the chat screen by writing
 * a JPEG to the requested output path, and checks the stored message and the server's copy of the
 * image. Another sends two photos through the server, delivers them by push, opens the viewer from
 * the second row, and pinches the displayed TouchImageView to check that zoom stops at maxScale
 * and minScale. Users, chats and screens come from MessagingTest's helpers, and setUp does the
 * same resets as MessagingTest's.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MessagingTest.register;
import static unnamed.MessagingTest.signIn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.galnerex.framework.app.TouchImageView;
import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AttachmentActivity;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;
import tr.com.galnerex.tacitoo_client.service.MesajGonderReceiver;

/**
 * Photo messages: sent from the chat screen, received by push, shown in the zooming pager.
 */
@RunWith( RobolectricTestRunner.class )
public class PhotoViewerTest
{
	ChatStore store;

	@Before
	public void setUp() throws Exception
	{
		AppDriver.useServer();
		store = new ChatStore( AppDriver.app() );
		// A send task cut off by the end of an earlier test never clears its flag, so none would start.
		MesajGonderReceiver.markMessageTaskIdle();
		MesajGonderReceiver.markImageTaskIdle();
	}

	static byte[] jpeg( int width, int height ) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank bitmap compressed at quality 90; only its width and height matter, and decoding
		// recovers them.
		Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.JPEG, 90, out );
		return out.toByteArray();
	}

	@Test
	public void photoTakenInChatIsSentAsImage() throws IOException
	{
		User a = register( "Nur" );
		User b = register( "Oğuz" );
		signIn( a );
		MessagingTest.addContact( b );
		Chat chat = MessagingTest.storedChat( null, a, b );
		MesajActivity screen = MessagingTest.openChat( chat );
		// Registering an activity for ACTION_IMAGE_CAPTURE lets the capture intent resolve in
		// Robolectric's package manager.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		shadowOf( AppDriver.app().getPackageManager() ).addResolveInfoForIntent( new Intent( MediaStore.ACTION_IMAGE_CAPTURE ), camera );

		screen.findViewById( R.id.mesajFotografButton ).performClick();
		AlertDialog source = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf( source ).clickOnItem( 0 ); // Fotoğraf çek
		// The screen starts the capture for a result with an EXTRA_OUTPUT Uri; the test plays the
		// camera by writing a 64 by 48 JPEG to that path.
		Intent capture = shadowOf( screen ).getNextStartedActivityForResult().intent;
		assertEquals( MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction() );
		Uri output = capture.getParcelableExtra( MediaStore.EXTRA_OUTPUT );
		try ( FileOutputStream out = new FileOutputStream( output.getPath() ) )
		{
			out.write( jpeg( 64, 48 ) );
		}
		// Data is null because the photo already sits at the output path; RESULT_OK is answered
		// with the original capture intent.
		shadowOf( screen ).receiveResult( capture, Activity.RESULT_OK, null );
		assertTrue( AppDriver.settle( () -> MessagingTest.sent( store.getMessagesByChat( chat.getId() ) ) == 1 ) );
		AppDriver.settle();
		Message stored = store.getMessagesByChat( chat.getId() ).get( 0 );
		assertEquals( MessageType.TYPE_IMAGE.intValue(), stored.getMesajTipi() );
		// The stored message keeps the local file path, while the server receives the bytes,
		// checked below.
		assertEquals( output.getPath(), stored.getImagePath() );
		assertEquals( View.VISIBLE, MessagingTest.row( screen, 0 ).findViewById( R.id.fotografImageView ).getVisibility() );

		// The server holds the photo's bytes for b.
		signIn( b );
		List<Message> forB = new HttpServerClient().listPendingMessages( AppDriver.app() );
		assertEquals( 1, forB.size() );
		assertEquals( MessageType.TYPE_IMAGE.intValue(), forB.get( 0 ).getMesajTipi() );
		// Decoding the server's attachment gives the 64 by 48 size that was written.
		byte[] bytes = forB.get( 0 ).getAttachment();
		Bitmap received = BitmapFactory.decodeByteArray( bytes, 0, bytes.length );
		assertEquals( 64, received.getWidth() );
		assertEquals( 48, received.getHeight() );
	}

	@Test
	public void receivedPhotoOpensAtTappedPageAndZoomsWithinLimits() throws IOException
	{
		User a = register( "Pelin" );
		User b = register( "Rıza" );
		Chat chat = MessagingTest.chatOnServer( null, a, b );
		// Widths 80 and 120 tell the two photos apart after they are decoded from the local files.
		for ( int width : new int[] { 80, 120 } )
		{
			Message photo = new Message();
			photo.setSohbetId( chat.getId() );
			photo.setMesajiGonderenId( a.getId() );
			photo.setMesajTipi( MessageType.TYPE_IMAGE );
			photo.setAttachment( jpeg( width, 60 ) );
			photo.setTarih( System.currentTimeMillis() );
			assertEquals( "t1", new HttpServerClient().sendMessage( photo ).getResult() );
		}
		signIn( b );
		AppDriver.app().sendBroadcast( new Intent( MessagingTest.PUSH ) );
		assertTrue( AppDriver.settle( () -> store.getImagePaths( chat.getId() ).size() == 2 ) );
		AppDriver.settle();
		// Index 1 holds the second photo, confirmed by its width of 120.
		String second = store.getImagePaths( chat.getId() ).get( 1 );
		assertEquals( 120, BitmapFactory.decodeFile( second ).getWidth() );

		MesajActivity screen = MessagingTest.openChat( MessagingTest.listed( store, chat.getId() ) );
		// Tapping row 1 opens the viewer at index 1, so the 1-based page counter reads "2" of a
		// total of 2.
		MessagingTest.row( screen, 1 ).findViewById( R.id.fotografImageView ).performClick();
		AttachmentActivity viewer = AppDriver.await( AttachmentActivity.class );
		AppDriver.settle();
		ViewPager pager = (ViewPager) viewer.findViewById( R.id.attachmentViewPager );
		assertEquals( 1, pager.getCurrentItem() );
		assertEquals( "2", AttachmentActivity.getPageCounter( viewer ).getText().toString() );
		assertEquals( "2", ( (TextView) viewer.findViewById( R.id.attachmentToplamText ) ).getText().toString() );

		TouchImageView photo = null;
		for ( int i = 0; i < pager.getChildCount(); i++ )
		{
			View page = pager.getChildAt( i );
			// The pager keeps neighbouring pages as children too; the page whose left edge equals
			// the scroll position is the one on screen.
			if ( page.getLeft() == pager.getScrollX() )
			{
				photo = (TouchImageView) page.findViewById( R.id.fotografImage );
			}
		}
		assertNotNull( photo );
		// The matrix scale before any pinch fits the image to the view; zoom limits apply relative
		// to it.
		float fitted = scale( photo );
		// The fingers spread from 300 to 4800 pixels, sixteen times apart, which must stop at
		// maxScale.
		pinch( photo, 300, 600, 1200, 2400, 4800 );
		assertEquals( photo.maxScale, photo.currentScale, 1e-4f );
		assertEquals( fitted * photo.maxScale, scale( photo ), 1e-3f );
		// Closing to 300 must stop at minScale.
		pinch( photo, 4800, 4200, 300 );
		assertEquals( photo.minScale, photo.currentScale, 1e-4f );
		assertEquals( fitted * photo.minScale, scale( photo ), 1e-3f );
	}

	static float scale( TouchImageView view )
	{
		float[] values = new float[ 9 ];
		view.matrix.getValues( values );
		return values[ Matrix.MSCALE_X ];
	}

	/** Two fingers on the view, moved apart or together through the given distances. */
	static void pinch( View view, float... spans )
	{
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent( fingers( down, MotionEvent.ACTION_DOWN, 1, spans[ 0 ] ) );
		// The pointer index 1 is packed into the action's index bits, so the second finger goes
		// down as pointer 1.
		view.dispatchTouchEvent( fingers( down, MotionEvent.ACTION_POINTER_DOWN | ( 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT ), 2, spans[ 0 ] ) );
		// The first move repeats spans[0], so the gesture starts from the distance the fingers
		// went down at.
		for ( float span : spans )
		{
			view.dispatchTouchEvent( fingers( down, MotionEvent.ACTION_MOVE, 2, span ) );
		}
		float last = spans[ spans.length - 1 ];
		view.dispatchTouchEvent( fingers( down, MotionEvent.ACTION_POINTER_UP | ( 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT ), 2, last ) );
		view.dispatchTouchEvent( fingers( down, MotionEvent.ACTION_UP, 1, last ) );
	}

	private static MotionEvent fingers( long down, int action, int count, float span )
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ count ];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ count ];
		for ( int i = 0; i < count; i++ )
		{
			properties[ i ] = new MotionEvent.PointerProperties();
			properties[ i ].id = i;
			properties[ i ].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[ i ] = new MotionEvent.PointerCoords();
			// Pointer 0 sits at 160 - span/2 and pointer 1 at 160 + span/2, so their distance
			// equals the span; span 300 puts them at 10 and 310.
			coords[ i ].x = 160 + ( i == 0 ? -span : span ) / 2;
			coords[ i ].y = 200;
			coords[ i ].pressure = 1;
			coords[ i ].size = 1;
		}
		// The trailing arguments are meta state, button state, x and y precision, device id, edge
		// flags, source and flags; only the precisions are 1.
		return MotionEvent.obtain( down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0 );
	}
}
