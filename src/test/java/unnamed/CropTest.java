/*
 * Robolectric tests of the crop screen, each on a 600x400 blue PNG. open builds CropImage with
 * aspect 2:2 and waits through AppDriver.settle until selectedHighlight is set. Each test then
 * clicks buttons, sends touches, zooms or presses back, and checks crop rectangles in image
 * pixels, display widths, the result code and the saved file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.com.galnerex.framework.simplecropimage.CropImage;
import tr.com.galnerex.tacitoo_client.R;

/** The crop screen: loading, the default box, saving, rotating, cancelling and moving the box. */
@RunWith( RobolectricTestRunner.class )
public class CropTest
{
	/** A width x height PNG file. */
	static File image( int width, int height ) throws IOException
	{
		// Only sizes and rectangles are checked, so a single colour is enough for the image.
		Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		bitmap.eraseColor( Color.BLUE );
		// The file goes in the app's cache directory, so the crop screen can open it by path.
		File file = File.createTempFile( "crop", ".png", AppDriver.app().getCacheDir() );
		try ( FileOutputStream out = new FileOutputStream( file ) )
		{
			bitmap.compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		return file;
	}

	/** Opens the crop screen on the file at aspect 2:2, as the profile screen does, and waits for its box. */
	static CropImage open( File file )
	{
		return open( new Intent( AppDriver.app(), CropImage.class ).putExtra( "image-path", file.getPath() )
				.putExtra( "scale", true ).putExtra( "aspectX", 2 ).putExtra( "aspectY", 2 ) );
	}

	static CropImage open( Intent intent )
	{
		CropImage crop = Robolectric.buildActivity( CropImage.class, intent ).setup().get();
		// The box is set after a background load. settle runs the looper for up to 10 s, and the
		// assertion fails if the box never appears.
		assertTrue( "no crop box", AppDriver.settle( () -> crop.selectedHighlight != null ) );
		return crop;
	}

	@Test
	public void savesTheCentredSquareBox() throws IOException
	{
		// Shorter side 400 times 4/5 gives 320. left = (600-320)/2 = 140 and top = (400-320)/2 =
		// 40, so the box is (140, 40, 460, 360).
		CropImage crop = open( image( 600, 400 ) );
		CropImageView view = CropImage.getImageView( crop );
		assertEquals( 1, view.highlights.size() );
		// No faces: one centred box of 4/5 of the shorter side, square at 2:2.
		assertEquals( new Rect( 140, 40, 460, 360 ), crop.selectedHighlight.getCropRect() );

		crop.findViewById( R.id.cropKaydetButton ).performClick();
		assertEquals( Activity.RESULT_OK, shadowOf( crop ).getResultCode() );
		assertTrue( crop.isFinishing() );
		String path = shadowOf( crop ).getResultIntent().getStringExtra( "image-path" );
		assertEquals( MediaUtils.getCroppedImagePath(), path );
		Bitmap saved = BitmapFactory.decodeFile( path );
		// The saved bitmap is 320 by 320, the width and height of the crop box.
		assertEquals( 320, saved.getWidth() );
		assertEquals( 320, saved.getHeight() );
	}

	@Test
	public void rotationTurnsTheImageAndPlacesTheBoxAnew() throws IOException
	{
		CropImage crop = open( image( 600, 400 ) );
		crop.findViewById( R.id.cropSagaDondurButton ).performClick();
		// Waits until a box is set again; the assertions that follow check the result.
		AppDriver.settle( () -> crop.selectedHighlight != null );
		Bitmap turned = CropImage.getBitmap( crop );
		assertEquals( 400, turned.getWidth() );
		assertEquals( 600, turned.getHeight() );
		// (Robolectric's legacy bitmaps keep no pixels through a matrix, so only the size is checked.)
		assertEquals( 1, CropImage.getImageView( crop ).highlights.size() );
		// The turned image is 400x600. The side is still 4/5 of 400 = 320, left = (400-320)/2 = 40
		// and top = (600-320)/2 = 140.
		assertEquals( new Rect( 40, 140, 360, 460 ), crop.selectedHighlight.getCropRect() );

		crop.findViewById( R.id.cropSolaDondurButton ).performClick();
		AppDriver.settle( () -> crop.selectedHighlight != null );
		Bitmap back = CropImage.getBitmap( crop );
		assertEquals( 600, back.getWidth() );
		assertEquals( 400, back.getHeight() );
		// Turning left undoes the right turn, so the box is placed as in the first test again.
		assertEquals( new Rect( 140, 40, 460, 360 ), crop.selectedHighlight.getCropRect() );
	}

	@Test
	public void cancelReturnsCanceled() throws IOException
	{
		CropImage crop = open( image( 600, 400 ) );
		crop.findViewById( R.id.cropIptalButton ).performClick();
		assertEquals( Activity.RESULT_CANCELED, shadowOf( crop ).getResultCode() );
		assertTrue( crop.isFinishing() );
	}

	@Test
	public void draggingTheBoxKeepsItInsideTheImage() throws IOException
	{
		CropImage crop = open( image( 600, 400 ) );
		CropImageView view = CropImage.getImageView( crop );
		CropHighlight box = crop.selectedHighlight;
		Rect shown = box.getDisplayRect();
		assertEquals( 32, box.hitTest( shown.exactCenterX(), shown.exactCenterY() ) );

		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent( MotionEvent.obtain( t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0 ) );
		assertEquals( CropMode.Move, box.mode );
		// A small move to the left moves it by the same distance in image pixels.
		float toImage = 320f / shown.width();
		view.dispatchTouchEvent( MotionEvent.obtain( t, t + 10, MotionEvent.ACTION_MOVE, shown.exactCenterX() - 20, shown.exactCenterY(), 0 ) );
		assertEquals( 140 - 20 * toImage, box.cropBounds.left, 1f );
		// Far to the right and down: it stops at the image's edges and keeps its size.
		view.dispatchTouchEvent( MotionEvent.obtain( t, t + 20, MotionEvent.ACTION_MOVE, shown.exactCenterX() + 2000, shown.exactCenterY() + 2000, 0 ) );
		view.dispatchTouchEvent( MotionEvent.obtain( t, t + 30, MotionEvent.ACTION_UP, shown.exactCenterX() + 2000, shown.exactCenterY() + 2000, 0 ) );
		assertEquals( CropMode.None, box.mode );
		// The box is clamped to the image's right and bottom edges and keeps its size: left =
		// 600-320 = 280 and top = 400-320 = 80.
		assertEquals( new Rect( 280, 80, 600, 400 ), box.getCropRect() );
	}

	@Test
	public void zoomStopsAtItsLimitAndTheBoxFollowsIt() throws IOException
	{
		CropImage crop = open( image( 600, 400 ) );
		CropImageView view = CropImage.getImageView( crop );
		int shown = crop.selectedHighlight.getDisplayRect().width();
		// At most four times the image-to-view ratio on the larger side.
		float limit = Math.max( 600f / view.getWidth() * 4, 400f / view.getHeight() * 4 );
		// A scale of 100 is far above the limit, so getting exactly the limit shows the cap.
		view.zoomTo( 100, view.getWidth() / 2f, view.getHeight() / 2f );
		assertEquals( limit, view.getScale(), 0.001f );
		// The display rectangle is in whole pixels, so the scaled width is compared with a
		// tolerance of the scale itself.
		assertEquals( shown * limit, crop.selectedHighlight.getDisplayRect().width(), limit );

		// Back first undoes the zoom.
		assertTrue( view.onKeyDown( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) ) );
		// Back returns the scale to 1, and the box's display width goes back exactly to what it
		// was.
		assertEquals( 1f, view.getScale(), 0.001f );
		assertEquals( shown, crop.selectedHighlight.getDisplayRect().width() );
	}
}
