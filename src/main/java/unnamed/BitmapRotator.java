package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapRotator {

    /**
     * Returns a new bitmap turned by the given degrees around its centre.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
