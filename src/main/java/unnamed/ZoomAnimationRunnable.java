package unnamed;

/**
 * One step of a 300 ms zoom animation; it reposts itself until the time is up.
 */
final class ZoomAnimationRunnable implements Runnable {

	ZoomAnimationRunnable(ZoomImageView view, long startTime, float oldScale,
			float incrementPerMs, float centerX, float centerY) {

		this.view = view;
		this.startTime = startTime;
		this.oldScale = oldScale;
		this.incrementPerMs = incrementPerMs;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	final ZoomImageView view;
	final long startTime;
	final float oldScale;
	final float incrementPerMs;
	final float centerX;
	final float centerY;

	@Override
	public final void run() {

		// The last step lands exactly on the target, as the elapsed time is capped at 300.
		float elapsed = Math.min(300f, System.currentTimeMillis() - startTime);
		// The scale grows linearly. Example: from 1 at 0.005 per ms, 300 ms reaches 2.5.
		view.zoomTo(oldScale + incrementPerMs * elapsed, centerX, centerY);
		if (elapsed < 300f) {
			// Reposting this same instance keeps the start time and target, so steps follow the
			// clock, not the frame count.
			view.handler.post(this);
		}
	}
}
