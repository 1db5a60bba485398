/*
 * Holds one crop selection over an image: its bounds in bitmap coordinates, a copy of the matrix
 * that maps them to the screen, and the paints and handle drawables used to show it. setup must
 * run first, because getDisplayRect, updateDisplayRect and hitTest read cropBounds and
 * imageMatrix, which start null. hitTest turns a screen point into edge or inside flags for
 * dragging. setMode stores the drag state and redraws the owning view only when the state changes.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import tr.com.galnerex.tacitoo_client.R;

public final class CropHighlight {
	
	public View view;

	public CropHighlight(View owner) {
		this.view = owner;
	}

    public CropMode mode = CropMode.None;
    
    public final void setMode(CropMode value) {

		if (value != mode) {

			mode = value;
			view.invalidate();
		}
	}
    
	public final Paint fillPaint = new Paint();
	public final Paint outerPaint = new Paint();
	public final Paint borderPaint = new Paint();

	public boolean selected;
	public boolean visible;
	public boolean aspectLocked = false;
	public boolean circle = false;
	public Drawable widthHandle;
	public Drawable heightHandle;
	public Drawable indicator;

	public float aspectRatio;
	public RectF imageRect;
	public Rect displayRect;
	public RectF cropBounds;
	public Matrix imageMatrix;

	// Returns edge flags (2 left, 4 right, 8 top, 16 bottom), 32 for inside, 1 for none
	public final int hitTest(float x, float y) {

		// Starts at 1 and edge bits are ORed onto it, so in the rectangle branch the 1 bit stays
		// set: a left-edge touch returns 3, and a top-left corner returns 1|2|8 = 11.
		int r = 1;
		Rect rect = getDisplayRect();
		// Circle mode measures the distance from the display centre. A point within 20 px of the
		// radius counts as the ring, and the larger of |dx| and |dy| picks the single edge it acts
		// as. Example: radius 100 and a point at dx 5, dy -98 give distance 98, which is within
		// 20, and |dy| is larger and negative, so the result is 8.
		if (circle) {
			float dx = x - rect.centerX();
			float dy = y - rect.centerY();
			int radius = (int) Math.sqrt(dx * dx + dy * dy);
			int expectedRadius = (int) (displayRect.width() / 2);
			if (Math.abs(radius - expectedRadius) <= 20) {
				if (Math.abs(dy) > Math.abs(dx)) {
					if (dy < 0)
						return 8;
					else
						return 16;
				} else {
					if (dx < 0)
						return 2;
					else
						return 4;
				}
			} else if (radius < expectedRadius) {
				// Strictly inside the ring means move; a point outside the ring falls through and
				// returns 1.
				return 32;
			}
		} else {
			// An edge counts only when the point also lies within the other axis's span widened by
			// 20 px, so a touch far beyond the box but in line with an edge does not grab it.
			boolean a = y >= rect.top - 20 && y < rect.bottom + 20;
			boolean b = x >= rect.left - 20 && x < rect.right + 20;

			if (Math.abs(rect.left - x) < 20 && a)
				r |= 2;
			if (Math.abs(rect.right - x) < 20 && a)
				r |= 4;
			if (Math.abs(rect.top - y) < 20 && b)
				r |= 8;
			if (Math.abs(rect.bottom - y) < 20 && b)
				r |= 16;
			// Inside counts only when no edge matched, so touches near the border resize rather
			// than move.
			if (r == 1 && rect.contains((int) x, (int) y))
				r = 32;
		}
		return r;
	}

	public final Rect getCropRect() {

		// Casting truncates each float edge toward zero.
		return new Rect((int) cropBounds.left, (int) cropBounds.top,
				(int) cropBounds.right, (int) cropBounds.bottom);
	}

	public final Rect getDisplayRect() {

		// Maps a copy so the stored bitmap-space bounds stay unchanged; the screen edges are
		// rounded to the nearest pixel.
		RectF r = new RectF(cropBounds.left, cropBounds.top, cropBounds.right,
				cropBounds.bottom);
		imageMatrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top),
				Math.round(r.right), Math.round(r.bottom));
	}

	public final void updateDisplayRect() {

		displayRect = getDisplayRect();
	}

	public final void setup(Matrix m, Rect imageRect, RectF cropRect,
			boolean circle, boolean forceAspectRatio) {

		// A circle crop always locks the aspect ratio.
		if (circle) {
			forceAspectRatio = true;
		}

		// The matrix is copied, so later changes to the caller's matrix do not move this
		// highlight, while cropRect is kept by reference.
		imageMatrix = new Matrix(m);
		cropBounds = cropRect;
		this.imageRect = new RectF(imageRect);
		this.aspectLocked = forceAspectRatio;
		this.circle = circle;
		// Taken from the starting rectangle, e.g. 200x100 gives 2.0; a zero height gives Infinity,
		// or NaN if the width is also zero.
		aspectRatio = cropBounds.width() / cropBounds.height();
		displayRect = getDisplayRect();

		fillPaint.setARGB(125, 50, 50, 50);
		outerPaint.setARGB(125, 50, 50, 50);

		borderPaint.setStrokeWidth(3);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);

		mode = CropMode.None;

		Resources resources = view.getResources();
		widthHandle = resources
				.getDrawable(R.drawable.camera_crop_width);
		heightHandle = resources
				.getDrawable(R.drawable.camera_crop_height);
		indicator = resources
				.getDrawable(R.drawable.indicator_autocrop);
	}
}
