package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import tr.com.galnerex.framework.simplecropimage.CropImage;

/**
 * Runs on its own thread: decodes the image file, stores it on the CropImage, then lets
 * CropLoader show it and look for faces.
 */
public final class CropImageLoader implements Runnable {

	public CropImageLoader(CropImage cropImage, String imagePath, boolean scale) {

		this.cropImage = cropImage;
		this.imagePath = imagePath;
		this.scale = scale;
	}

	final CropImage cropImage;
	final String imagePath;
	final boolean scale;

	@Override
	public final void run() {

		// With scale the image is sampled down towards 1024 pixels a side; without it the file is
		// decoded at full size.
		Bitmap bitmap = scale ? MediaUtils.decodeSampledFile(imagePath, 1024, 1024)
				: BitmapFactory.decodeFile(imagePath);
		new CropBitmapSetter(cropImage, bitmap).run();
		new CropLoader(cropImage).run();
	}
}
