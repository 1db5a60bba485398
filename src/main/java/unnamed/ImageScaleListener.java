/*
 * Pinch-zoom handler for TouchImageView. It multiplies the view's currentScale by each gesture
 * step, keeps the result between minScale and maxScale, and applies the matching scale to the
 * view's matrix. onScaleBegin sets mode 2, and ImageTouchListener pans only in mode 1, so moves do
 * not pan during a pinch.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import tr.com.galnerex.framework.app.TouchImageView;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final TouchImageView imageView;
	
	public ImageScaleListener(TouchImageView v) {
		imageView = v;
	}
	
	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
    	this.imageView.mode = 2;
    	return true;
	}
	
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		float origScale = this.imageView.currentScale;
    	this.imageView.currentScale *= scaleFactor;

    	if (this.imageView.currentScale > this.imageView.maxScale) {
    		this.imageView.currentScale = this.imageView.maxScale;
    		// The factor is recomputed so the matrix lands exactly on the limit. Example: scale
    		// 2.8, max 3 and factor 1.2 give 3.36, which is clamped to 3 with a factor of 3 / 2.8
    		// ≈ 1.07.
    		scaleFactor = this.imageView.maxScale / origScale;
    	} else if (this.imageView.currentScale < this.imageView.minScale) {
    		this.imageView.currentScale = this.imageView.minScale;
    		scaleFactor = this.imageView.minScale / origScale;
    	}

    	// While the scaled image fits the view in width or in height, the zoom is about the view
    	// center. Otherwise it is about the pinch focus point.
    	if (this.imageView.origWidth * this.imageView.currentScale <= this.imageView.viewWidth || this.imageView.origHeight * this.imageView.currentScale <= this.imageView.viewHeight)
    		this.imageView.matrix.postScale(scaleFactor, scaleFactor, this.imageView.viewWidth / 2, this.imageView.viewHeight / 2);
    	else
    		this.imageView.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

    	this.imageView.fixTranslation();
    	return true;
    }
}
