/*
 * Save button of the crop screen, which passes the current crop to CropImage.saveImage.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.framework.simplecropimage.CropImage;

public final class CropSaveListener implements View.OnClickListener
{
	final CropImage cropImage;
	
	public CropSaveListener( final CropImage cropImage )
	{
		this.cropImage = cropImage;
	}
	
	@Override
	public final void onClick( View v )
	{
		try
		{
			CropImage.saveImage( this.cropImage );
		}
		catch ( Exception e )
		{
			// If saving throws, the screen closes with whatever result was already set.
			this.cropImage.finish();
		}
	}
}
