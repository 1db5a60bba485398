/*
 * Cancel button of the crop screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import tr.com.galnerex.framework.simplecropimage.CropImage;

public final class CropCancelListener implements View.OnClickListener
{
	final CropImage cropImage;
	
	public CropCancelListener( final CropImage cropImage )
	{
		this.cropImage = cropImage;
	}
	
	@Override
	public final void onClick( View v )
	{
		// The result is set before finish, so the calling activity receives RESULT_CANCELED.
		cropImage.setResult( Activity.RESULT_CANCELED );
		cropImage.finish();
	}
}
