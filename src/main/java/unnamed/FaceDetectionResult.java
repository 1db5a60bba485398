package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

import tr.com.galnerex.framework.simplecropimage.CropImage;

/**
 * Looks for faces in the crop image's bitmap and posts FaceCropUpdater to the UI thread, which
 * turns what was found into crop boxes.
 */
public final class FaceDetectionResult implements Runnable {

	public FaceDetectionResult(CropImage cropImage) {

		this.cropImage = cropImage;
	}

	final CropImage cropImage;

	FaceDetector.Face[] faces;
	int faceCount;
	// Multiplies the detector's coordinates back into bitmap pixels.
	float scale = 1F;
	Matrix matrix;

	@Override
	public final void run() {

		matrix = new Matrix(CropImage.getImageView(cropImage).getImageMatrix());
		Bitmap bitmap = CropImage.getBitmap(cropImage);

		// The detector gets a copy at most 256 pixels wide, in RGB_565 and with an even width, as
		// FaceDetector requires; e.g. a 600x400 bitmap is searched at 256x170.
		float shrink = bitmap.getWidth() > 256 ? 256F / bitmap.getWidth() : 1F;
		int width = ((int) (bitmap.getWidth() * shrink)) & ~1;
		int height = (int) (bitmap.getHeight() * shrink);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
		Bitmap faceBitmap = small.copy(Bitmap.Config.RGB_565, false);
		scale = (float) bitmap.getWidth() / width;

		faces = new FaceDetector.Face[3];
		faceCount = new FaceDetector(width, height, faces.length).findFaces(faceBitmap, faces);

		faceBitmap.recycle();
		if (small != bitmap) {
			small.recycle();
		}
		CropImage.getUiHandler(cropImage).post(new FaceCropUpdater(this));
	}
}
