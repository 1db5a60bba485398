/*
 * Touch handler for TouchImageView that passes every event to the view's scale detector, pans the
 * image with one finger, and reports short taps as clicks. It shares mode, points, matrix and
 * scale with the view and with ImageScaleListener. Mode 1 is drag, 2 is pinch and 0 is idle. After
 * each event it sets the matrix on the view and redraws it.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import tr.com.galnerex.framework.app.TouchImageView;

public final class ImageTouchListener implements View.OnTouchListener {
	final TouchImageView imageView;
	
	public ImageTouchListener(TouchImageView v) {
		imageView = v;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// When zoomed in, the parent is kept from taking the touch so the drag pans the image. At
		// scale 1 or below, the parent may intercept it.
		if (this.imageView.currentScale > 1.0f) {
			this.imageView.getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			this.imageView.getParent().requestDisallowInterceptTouchEvent(false);			
		}

		this.imageView.scaleDetector.onTouchEvent(event);
		 
    	PointF curr = new PointF(event.getX(), event.getY());
 
    	switch (event.getAction()) {
    	// Record start point and enter drag mode 1.
    	case MotionEvent.ACTION_DOWN:
    		this.imageView.lastPoint.set(curr);
    		this.imageView.startPoint.set(this.imageView.lastPoint);
    		this.imageView.mode = 1;
    		break;
    	// Under 3 px of travel from the start counts as a click.
    	case MotionEvent.ACTION_UP:
    		this.imageView.mode = 0;    		
    		int diffX = (int) Math.abs(curr.x - this.imageView.startPoint.x);
    		int diffY = (int) Math.abs(curr.y - this.imageView.startPoint.y);
    		if (diffX < 3 && diffY < 3)
    			this.imageView.performClick();
    		break;
    	// Lifting a finger of a pinch ends the gesture.
    	case MotionEvent.ACTION_POINTER_UP:
    		this.imageView.mode = 0;
    		break;
    	// Pans only in drag mode.
    	case MotionEvent.ACTION_MOVE:
    		if (this.imageView.mode == 1) {
    			float deltaX = curr.x - this.imageView.lastPoint.x;
    			float deltaY = curr.y - this.imageView.lastPoint.y;
    			float scaleWidth = TouchImageView.adjustDragDelta(deltaX, this.imageView.viewWidth, this.imageView.origWidth * this.imageView.currentScale);
    			float scaleHeight = TouchImageView.adjustDragDelta(deltaY, this.imageView.viewHeight, this.imageView.origHeight * this.imageView.currentScale);
    			this.imageView.matrix.postTranslate(scaleWidth, scaleHeight); 
    			this.imageView.fixTranslation();

    			// lastPoint moves with each event, so the next delta is measured from here.
    			// startPoint stays fixed for the click test.
    			this.imageView.lastPoint.set(curr.x, curr.y);
    		}

    		break;
    	}
 
    	this.imageView.setImageMatrix(this.imageView.matrix);    	
    	this.imageView.invalidate();

    	return true;
    }
}
