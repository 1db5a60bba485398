/*
 * Turns the crop screen's bitmap by 90 degrees, the mirror of the left rotation.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.framework.simplecropimage.CropImage;

public final class RotateRightListener implements View.OnClickListener
{
	final CropImage cropImage;

	public RotateRightListener( final CropImage cropImage )
	{
		this.cropImage = cropImage;
	}

	@Override
	public final void onClick( View v )
	{
		// The order matches the left rotation because the holder must wrap the bitmap that was
		// already rotated and stored.
		CropImage.setImageBitmap( this.cropImage, BitmapRotator.rotate( CropImage.getBitmap( this.cropImage ), 90.0F ) );
		
		BitmapHolder bmpHolder = new BitmapHolder( CropImage.getBitmap( this.cropImage ) );
		CropImage.getImageView( this.cropImage ).setImage( bmpHolder, true );

		this.cropImage.updateRunnable.run();
	}
}
