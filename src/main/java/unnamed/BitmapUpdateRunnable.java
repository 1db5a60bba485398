package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

import tr.com.galnerex.framework.simplecropimage.CropImage;

/**
 * Runs on the UI thread for CropLoader: shows the loaded bitmap in the crop view, then releases
 * the loader waiting on the latch.
 */
final class BitmapUpdateRunnable implements Runnable {

	BitmapUpdateRunnable(CropLoader cropLoader, Bitmap bitmap, CountDownLatch done) {

		loader = cropLoader;
		this.bitmap = bitmap;
		this.done = done;
	}

	final CropLoader loader;
	final Bitmap bitmap;
	final CountDownLatch done;

	@Override
	public final void run() {

		CropImage.getImageView(loader.cropImage).setImage(new BitmapHolder(bitmap), true);
		done.countDown();
	}
}
