/*
 * Runs off the UI thread. It reads the crop screen's bitmap, posts a BitmapUpdateRunnable to the
 * UI handler together with a one-count latch, and waits on that latch before running the screen's
 * afterLoad callback.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

import tr.com.galnerex.framework.simplecropimage.CropImage;

public final class CropLoader implements Runnable {

	public CropLoader(CropImage cropImage) {

		this.cropImage = cropImage;
	}

	final CropImage cropImage;

	@Override
	public final void run() {

		CountDownLatch done = new CountDownLatch(1);
		Bitmap b = CropImage.getBitmap(cropImage);
		CropImage.getUiHandler(cropImage).post(new BitmapUpdateRunnable(this, b, done));
		try {

			done.await();

		} catch (InterruptedException e) {

			// An interrupt during the wait is rethrown unchecked, so afterLoad is not run.
			throw new RuntimeException(e);
		}
		cropImage.afterLoad.run();
	}
}
