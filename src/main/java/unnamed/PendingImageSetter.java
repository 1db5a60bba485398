package unnamed;

/**
 * Replays a setImage call that arrived before the view had a width.
 */
final class PendingImageSetter implements Runnable {

	PendingImageSetter(ZoomImageView zoomableImageView, BitmapHolder bitmap,
			boolean isCS) {

		this.image = bitmap;
		this.view = zoomableImageView;
		this.resetMatrix = isCS;
	}

	final ZoomImageView view;
	final BitmapHolder image;
	final boolean resetMatrix;

	@Override
	public final void run() {

		view.setImage(image, resetMatrix);
	}
}
