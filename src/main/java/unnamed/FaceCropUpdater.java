/*
 * Runnable that builds the starting crop highlights on the crop screen from a face detection
 * result. When faces were found, it adds one highlight per face: a square around the face
 * midpoint, sized from the eye distance and shrunk to fit the bitmap. When none were found, it
 * clears the view's highlights and adds one centred box at four fifths of the shorter side, shaped
 * to the requested aspect. It then redraws the view, selects the highlight when exactly one
 * exists, and shows a toast when there are several faces.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

import tr.com.galnerex.framework.simplecropimage.CropImage;

final class FaceCropUpdater implements Runnable {

	FaceCropUpdater(FaceDetectionResult faceDetectionResult) {

		state = faceDetectionResult;
	}

	final FaceDetectionResult state;

	@Override
	public final void run() {

		state.cropImage.multipleFaces = state.faceCount > 1;
		if (state.faceCount > 0) {
			for (int i = 0; i < state.faceCount; ++i) {
				FaceDetector.Face face = state.faces[i];

				PointF midPoint = new PointF();
				float eyeDistance = face.eyesDistance();
				// The square's half-width is twice the scaled eye distance, truncated before
				// doubling; e.g. eye distance 30 at scale 2 gives 120.
				int minRadius = (int) (eyeDistance * state.scale) * 2;
				face.getMidPoint(midPoint);
				// The midpoint is scaled by the same factor so it can be compared with the bitmap
				// size read below.
				midPoint.x *= state.scale;
				midPoint.y *= state.scale;

				int mX = (int) midPoint.x;
				int mY = (int) midPoint.y;

				CropHighlight baseRegion = new CropHighlight(
						CropImage.getImageView(state.cropImage));

				int width = CropImage.getBitmap(state.cropImage).getWidth();
				int height = CropImage.getBitmap(state.cropImage).getHeight();

				Rect imageR = new Rect(0, 0, width, height);
				// Starts as a single point and grows by minRadius on every side into a square.
				RectF faceR = new RectF(mX, mY, mX, mY);
				faceR.inset(-minRadius, -minRadius);
				// Each overflow insets all four sides by the overflow amount, keeping the square
				// centred while it shrinks; e.g. a left edge of -20 becomes 0 and the right edge
				// moves in by 20.
				if (faceR.left < 0) {
					faceR.inset(-faceR.left, -faceR.left);
				}
				if (faceR.top < 0) {
					faceR.inset(-faceR.top, -faceR.top);
				}
				if (faceR.right > imageR.right) {
					faceR.inset(faceR.right - imageR.right, faceR.right
							- imageR.right);
				}
				if (faceR.bottom > imageR.bottom) {
					faceR.inset(faceR.bottom - imageR.bottom, faceR.bottom
							- imageR.bottom);
				}

				// The aspect ratio is locked only when both aspect values are non-zero, though
				// setup also locks it for circle crops.
				baseRegion.setup(state.matrix, imageR, faceR,
						CropImage.isCircleCrop(state.cropImage),
						CropImage.getAspectX(state.cropImage) != 0 && CropImage.getAspectY(state.cropImage) != 0);
				CropImage.getImageView(state.cropImage).addHighlight(baseRegion);
			}
		} else {
			CropHighlight baseRegion = new CropHighlight(
					CropImage.getImageView(state.cropImage));
			int width = CropImage.getBitmap(state.cropImage).getWidth();
			int height = CropImage.getBitmap(state.cropImage).getHeight();

			Rect imageR = new Rect(0, 0, width, height);

			int space = Math.min(width, height);
			// Integer arithmetic: a 1000x600 bitmap gives a size of 480.
			int size = space * 4 / 5;
			int intendedX;
			int intendedY;
			if (CropImage.getAspectX(state.cropImage) != 0
					&& CropImage.getAspectY(state.cropImage) != 0) {
				// The larger aspect side gets the full size and the other side is scaled down, so
				// aspect 4:3 with size 480 gives 480 by 360.
				if (CropImage.getAspectX(state.cropImage) > CropImage.getAspectY(state.cropImage)) {
					intendedX = size;
					intendedY = size * CropImage.getAspectY(state.cropImage)
							/ CropImage.getAspectX(state.cropImage);
				} else {
					intendedY = size;
					intendedX = size * CropImage.getAspectX(state.cropImage)
							/ CropImage.getAspectY(state.cropImage);
				}
			} else {
				intendedX = size;
				intendedY = size;
			}
			// Centres the box; for 1000x600 with 480x360 this gives x 260 and y 120.
			int x = (width - intendedX) / 2;
			int y = (height - intendedY) / 2;
			RectF cropRect = new RectF(x, y, x + intendedX, y + intendedY);
			baseRegion.setup(state.matrix, imageR, cropRect,
					CropImage.isCircleCrop(state.cropImage),
					CropImage.getAspectX(state.cropImage) != 0 && CropImage.getAspectY(state.cropImage) != 0);
			// Only the no-face branch clears the existing highlights before adding its own.
			CropImage.getImageView(state.cropImage).highlights.clear();
			CropImage.getImageView(state.cropImage).addHighlight(baseRegion);
		}
		CropImage.getImageView(state.cropImage).invalidate();
		// Auto-selection happens only when there is exactly one highlight, so with several
		// highlights none is selected.
		if (CropImage.getImageView(state.cropImage).highlights.size() == 1) {
			state.cropImage.selectedHighlight = CropImage.getImageView(state.cropImage).highlights
					.get(0);
			state.cropImage.selectedHighlight.selected = true;
		}

		if (state.faceCount > 1) {

			Toast.makeText(state.cropImage, "Multi face crop help",
					Toast.LENGTH_SHORT).show();
		}
	}
}
