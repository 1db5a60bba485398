/*
 * Image view that draws its bitmap through a matrix built from two parts. baseMatrix fits the
 * bitmap, rotated if needed, into the view, capped at 2x and centred; suppMatrix holds the user's
 * zoom and pan. getDrawMatrix combines the two each time the image matrix is refreshed, and
 * getScale reads the zoom from suppMatrix alone. A setImage call made before layout waits in
 * pendingLayout until onLayout runs it and refits the base matrix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * The image view class with image/view sized related logic.
 * 
 */
public abstract class ZoomImageView extends ImageView {

	/**
	 * The upper limit for zoomTo. setImage sets it to four times the bitmap-to-view size ratio on
	 * the larger axis, or to 1 when there is no bitmap.
	 */
	float maxZoom;

	public ZoomImageView(Context context) {

		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	protected int left, right, top, bottom;
	@Override
	public void onLayout(boolean changed, int L, int T, int R, int B) {
		super.onLayout(changed, L, T, R, B);
		// The size is cached before the pending image runs, because setImage computes maxZoom from
		// viewWidth and viewHeight.
		left = L; right = R; top = T; bottom = B;
		viewWidth = R - L;
		viewHeight = B - T;
		Runnable r = pendingLayout;
		if (r != null) {
			// Cleared before running, so the stored call happens only once.
			pendingLayout = null;
			r.run();
		}
		// Refits on every layout, so a size change rescales the image while the user's zoom and
		// pan stay in suppMatrix.
		if (imageState.bitmap != null) {
			computeBaseMatrix(imageState, baseMatrix);
			setImageMatrix(getDrawMatrix());
		}
	}

	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();

	private final float[] matrixValues = new float[9];

	protected final BitmapHolder imageState = new BitmapHolder(null);

	/**
	 * Both stay at -1 until the first layout.
	 */
	int viewWidth = -1, viewHeight = -1;

	protected Handler handler = new Handler();
	private Runnable pendingLayout = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When zoomed in, Back zooms out to 1x around the view centre and consumes the key;
			// otherwise the key falls through to the default handling.
			if (getScale() > 1f) {
				zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// Sets the bitmap with rotation 0
	public void setImageBitmap(Bitmap bitmap) {
		applyBitmap(bitmap, 0);
	}

	private void applyBitmap(Bitmap bitmap, int rotation) {

		// Keeps imageState in step with what the ImageView shows and turns on dithering for the
		// new drawable.
		super.setImageBitmap(bitmap);

		Drawable d = getDrawable();
		if (d != null) {

			d.setDither(true);
		}
		Bitmap old = imageState.bitmap;
		imageState.bitmap = bitmap;
		imageState.rotation = rotation;
		if ((old != null && (old != bitmap)) && (listener != null)) {
			ZoomListener currentListener = listener;
		}
	}

	// Sets the bitmap with default rotation
	public final void setBitmap(Bitmap bitmap) {
		setImage(new BitmapHolder(bitmap), true);
	}

	// Sets the image; if reset is true, the zoom/pan matrix is reset.
	// Deferred until the view has been laid out.
	public final void setImage(final BitmapHolder image, boolean reset) {

		// Before layout the call is stored and replayed from onLayout; a later call made before
		// layout replaces the earlier one.
		if (getWidth() <= 0) {
			pendingLayout = new PendingImageSetter(this, image, reset);
			return;
		}

		if (image.bitmap != null) {
			computeBaseMatrix(image, baseMatrix);
			applyBitmap(image.bitmap, image.rotation);
		} else {
			// A null bitmap resets the base matrix and clears the view.
			baseMatrix.reset();
			setImageBitmap(null);
		}
		if (reset)
			suppMatrix.reset();
		setImageMatrix(getDrawMatrix());
		// Example: imageState width 2000 and height 1000 in a 500x500 view give max(16, 8) = 16.
		maxZoom = (imageState.bitmap == null) ? 1F : Math.max(
				(float) imageState.getWidth() / viewWidth * 4,
				(float) imageState.getHeight() / viewHeight * 4);
	}

	/**
	 * For each axis, an image smaller than the view is centred; otherwise a gap at one side is
	 * closed by moving that edge to the view border. Example: view height 800 with mapped top 100
	 * and height 300 gives deltaY (800 - 300) / 2 - 100 = 150.
	 */
	protected final void center() {
		if (imageState.bitmap == null)
			return;

		Matrix m = getDrawMatrix();
		RectF rect = new RectF(0, 0, imageState.bitmap.getWidth(),
				imageState.bitmap.getHeight());

		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		int h = getHeight();
		if (height < h) {
			deltaY = (h - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < h) {
			deltaY = getHeight() - rect.bottom;
		}

		int w = getWidth();
		if (width < w) {
			deltaX = (w - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < w) {
			deltaX = w - rect.right;
		}
		panBy(deltaX, deltaY);
		setImageMatrix(getDrawMatrix());
	}

	/**
	 * Gets the current scale value on this image view
	 */
	protected final float getScale() {
		// Reads only suppMatrix's x scale, so 1 means no user zoom whatever fit scale baseMatrix
		// applies.
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	private void computeBaseMatrix(BitmapHolder image, Matrix m) {
		final float viewWidth = getWidth();
		final float viewHeight = getHeight();

		final float intrinsicWidth = image.getWidth();
		final float intrinsicHeight = image.getHeight();
		final int rotation = image.rotation;

		m.reset();

		// The fit scale is the smaller axis ratio, never above 2. Example: view 600x800 and image
		// 1200x400 give min(0.5, 2) = 0.5, then dx 0 and dy (800 - 200) / 2 = 300.
		float scale = Math.min(Math.min(viewWidth / intrinsicWidth, 2),
				Math.min(viewHeight / intrinsicHeight, 2));

		Matrix rotMatrix = new Matrix();
		// Moves the raw bitmap centre to the origin, rotates, then translates by half of the
		// holder's reported width and height.
		if (image.rotation != 0) {
			rotMatrix.preTranslate(-(image.bitmap.getWidth() / 2),
					-(image.bitmap.getHeight() / 2));
			rotMatrix.postRotate(image.rotation);
			rotMatrix.postTranslate(image.getWidth() / 2,
					image.getHeight() / 2);
		}
		m.postConcat(rotMatrix);
		m.postScale(scale, scale);

		float dx = (viewWidth - intrinsicWidth * scale) / 2;
		float dy = (viewHeight - intrinsicHeight * scale) / 2;

		m.postTranslate(dx, dy);
	}

	private Matrix getDrawMatrix() {

		// Reuses one Matrix, so every caller gets the same object, which the next call overwrites.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	public void zoomTo(float scale, float centerX, float centerY) {

		// Only an upper clamp is applied; scales below 1 pass through.
		if (scale > maxZoom) {
			scale = maxZoom;
		}

		float oldScale = getScale();
		// Applied as a ratio to the current zoom, so zoomTo(2) from 1.5 posts a factor of about
		// 1.333 about the given point.
		float deltaScale = scale / oldScale;

		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getDrawMatrix());
		center();
	}

	protected final void animateZoom(final float targetScale, final float centerX,
			final float centerY) {

		// Spreads the change over 300 ms, e.g. from 1 to 2 gives about 0.00333 per ms; the
		// stepping happens in ZoomAnimationRunnable on this view's handler.
		float incrementPerMs = (targetScale - getScale()) / 300f;
		float oldScale = getScale();
		long startTime = System.currentTimeMillis();

		handler.post(new ZoomAnimationRunnable(this, startTime, oldScale,
				incrementPerMs, centerX, centerY));
	}

	public void panBy(float x, float y) {

		// Only changes suppMatrix; callers refresh the image matrix themselves, as center and
		// panAndRefresh do.
		suppMatrix.postTranslate(x, y);
	}

	protected final void panAndRefresh(float deltaX, float deltaY) {
		panBy(deltaX, deltaY);
		setImageMatrix(getDrawMatrix());
	}

	private ZoomListener listener;
}
