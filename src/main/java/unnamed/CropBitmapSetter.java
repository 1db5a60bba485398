/*
 * Runnable that, when run, passes the given cropped bitmap to CropImage.setBitmap for the given
 * crop screen, holding both references until then.
 */
package unnamed;

import android.graphics.Bitmap;

import tr.com.galnerex.framework.simplecropimage.CropImage;

public final class CropBitmapSetter implements Runnable {

	public CropBitmapSetter(CropImage cropImage, Bitmap croppedBitmap) {

		this.cropImage = cropImage;
		bitmap = croppedBitmap;
	}

	final CropImage cropImage;

	final Bitmap bitmap;

	@Override
	public final void run() {

		CropImage.setBitmap(cropImage, bitmap);
	}
}
