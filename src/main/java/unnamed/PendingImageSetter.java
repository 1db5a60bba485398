/*
 * Runnable that replays a deferred ZoomImageView.setImage call with the stored image and reset
 * flag once the view has been laid out.
 */
package unnamed;

final class PendingImageSetter implements Runnable {

	PendingImageSetter(ZoomImageView view, BitmapHolder image,
			boolean resetMatrix) {

		this.image = image;
		this.view = view;
		this.resetMatrix = resetMatrix;
	}

	final ZoomImageView view;
	final BitmapHolder image;
	final boolean resetMatrix;

	@Override
	public final void run() {

		view.setImage(image, resetMatrix);
	}
}
