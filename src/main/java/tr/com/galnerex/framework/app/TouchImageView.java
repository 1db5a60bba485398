package tr.com.galnerex.framework.app;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.ImageScaleListener;
import unnamed.ImageTouchListener;

/**
 * Photo view of the attachment pager: pinch zooms between minScale and maxScale, a drag pans the
 * zoomed image. ImageTouchListener and ImageScaleListener change the fields below directly.
 */
public class TouchImageView extends ImageView {

	/**
	 * 0 none, 1 drag, 2 pinch.
	 */
	public int mode = 0;
	public Matrix matrix = new Matrix();
	public PointF lastPoint = new PointF();
	public PointF startPoint = new PointF();
	/**
	 * Scale relative to the fitted image: 1 shows the whole photo, maxScale is the zoom limit.
	 */
	public float minScale = 1f;
	public float maxScale = 3f;
	public float currentScale = 1f;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Size of the fitted image at scale 1.
	 */
	public float origWidth;
	public float origHeight;
	public ScaleGestureDetector scaleDetector;
	private float[] values = new float[9];

	public TouchImageView(Context context) {
		super(context);
		setup(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private void setup(Context context) {
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
		setImageMatrix(matrix);
		// The image matrix only takes effect with ScaleType.MATRIX.
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ImageTouchListener(this));
	}

	/**
	 * Moves the image back so no empty space shows beside content larger than the view, and keeps
	 * content smaller than the view inside it.
	 */
	public void fixTranslation() {
		// values is one array kept for every call, and this fills it with the current matrix
		// before the offsets are read.
		matrix.getValues(values);
		float fixX = fixTranslation(values[Matrix.MTRANS_X], viewWidth, origWidth * currentScale);
		float fixY = fixTranslation(values[Matrix.MTRANS_Y], viewHeight, origHeight * currentScale);
		if (fixX != 0 || fixY != 0)
			matrix.postTranslate(fixX, fixY);
	}

	/**
	 * Returns the shift that brings the translation back into range. Content 600 in a view of 400
	 * may sit from -200 to 0, so a translation of 50 gives -50. Content 300 in a view of 400 may
	 * sit from 0 to 100, so -20 gives 20. A translation already in range gives 0.
	 */
	private static float fixTranslation(float translation, float viewSize, float contentSize) {
		float minTranslation;
		float maxTranslation;
		if (contentSize <= viewSize) {
			minTranslation = 0;
			maxTranslation = viewSize - contentSize;
		} else {
			minTranslation = viewSize - contentSize;
			maxTranslation = 0;
		}
		if (translation < minTranslation)
			return -translation + minTranslation;
		if (translation > maxTranslation)
			return -translation + maxTranslation;
		return 0;
	}

	/**
	 * A drag moves the image only along an axis where the content is larger than the view.
	 */
	public static float adjustDragDelta(float delta, float viewSize, float contentSize) {
		// An axis where the content fits is kept still. Any drag along it would only move the
		// content off its place.
		if (contentSize <= viewSize)
			return 0;
		return delta;
	}

	/**
	 * While not zoomed, the photo is fitted and centred again for the measured size, so a photo
	 * that arrives after loading is fitted as well.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		Drawable drawable = getDrawable();
		// A zoomed image keeps its matrix. A drawable with no intrinsic size would make the scale
		// below divide by zero, so it is skipped.
		if (currentScale != 1f || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
			return;

		int bitmapWidth = drawable.getIntrinsicWidth();
		int bitmapHeight = drawable.getIntrinsicHeight();
		// The smaller ratio fits the whole photo. A view of 1080x1920 and a bitmap of 2000x1000
		// give min(0.54, 1.92) = 0.54, so the photo fills 1080x540 and is moved down by 690 to
		// centre it.
		float scale = Math.min((float) viewWidth / (float) bitmapWidth, (float) viewHeight / (float) bitmapHeight);
		matrix.setScale(scale, scale);

		origWidth = scale * bitmapWidth;
		origHeight = scale * bitmapHeight;
		matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
		setImageMatrix(matrix);
	}
}
