package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap with the rotation, in degrees, it is to be shown with. Width and height are those of
 * the turned image.
 */
public final class BitmapHolder {

	public Bitmap bitmap;
	public int rotation;

	public BitmapHolder(Bitmap bitmap) {

		this.bitmap = bitmap;
		rotation = 0;
	}

	// A quarter turn, either way, swaps width and height; e.g. 90 and -270 both do.
	private boolean isQuarterTurned() {

		return (rotation / 90) % 2 != 0;
	}

	public int getWidth() {

		return isQuarterTurned() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public int getHeight() {

		return isQuarterTurned() ? bitmap.getWidth() : bitmap.getHeight();
	}
}
