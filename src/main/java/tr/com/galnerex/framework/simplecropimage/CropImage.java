package tr.com.galnerex.framework.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

import tr.com.galnerex.framework.app.YazBanaApplication;
import tr.com.galnerex.tacitoo_client.R;
import unnamed.CropCancelListener;
import unnamed.CropHighlight;
import unnamed.CropImageLoader;
import unnamed.CropImageView;
import unnamed.CropSaveListener;
import unnamed.FaceDetectionResult;
import unnamed.MediaUtils;
import unnamed.RotateLeftListener;
import unnamed.RotateRightListener;

/**
 * The crop screen. It shows the image of the "image-path" extra with crop boxes on it, one per
 * face found or one centred box, at the "aspectX":"aspectY" ratio when both are given. Save
 * writes the selected box's pixels to MediaUtils.getCroppedImagePath() and returns RESULT_OK.
 */
public class CropImage extends Activity {

	// Both run the face detection: afterLoad once the loaded image is shown, updateRunnable again
	// after a rotation, on the turned bitmap.
	public Runnable afterLoad;
	public Runnable updateRunnable;

	public boolean multipleFaces;
	public CropHighlight selectedHighlight;

	/**
	 * The handler is created on the UI thread with the activity, so posts from the loader thread
	 * run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private CropImageView imageView;
	private Bitmap bitmap;
	private int aspectX;
	private int aspectY;
	private boolean circleCrop;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Not a BaseActivity, so it sets up the application context MediaUtils needs itself, e.g.
		// when the process was restarted while the camera was open.
		new YazBanaApplication().init(this);
		setContentView(R.layout.crop_image);

		imageView = (CropImageView) findViewById(R.id.cropImageView);

		Bundle extras = getIntent().getExtras();
		String imagePath = extras.getString("image-path");
		boolean scale = extras.getBoolean("scale", false);
		// 0 means the ratio was not given, and then the box shape is free.
		aspectX = extras.getInt("aspectX", 0);
		aspectY = extras.getInt("aspectY", 0);
		circleCrop = extras.getBoolean("circleCrop", false);

		afterLoad = new FaceDetectionResult(this);
		// Both fields hold the same instance, so a rotation runs the same detection again.
		updateRunnable = afterLoad;

		findViewById(R.id.cropIptalButton).setOnClickListener(new CropCancelListener(this));
		findViewById(R.id.cropSolaDondurButton).setOnClickListener(new RotateLeftListener(this));
		findViewById(R.id.cropSagaDondurButton).setOnClickListener(new RotateRightListener(this));
		findViewById(R.id.cropKaydetButton).setOnClickListener(new CropSaveListener(this));

		// Decoding and face detection run off the UI thread.
		new Thread(new CropImageLoader(this, imagePath, scale)).start();
	}

	public static Bitmap getBitmap(CropImage cropImage) {
		return cropImage.bitmap;
	}

	public static void setBitmap(CropImage cropImage, Bitmap bitmap) {
		cropImage.bitmap = bitmap;
	}

	/**
	 * Replaces the bitmap with a turned one; the boxes belonged to the old one, so they are
	 * dropped until the detection places new ones.
	 */
	public static void setImageBitmap(CropImage cropImage, Bitmap bitmap) {
		cropImage.bitmap = bitmap;
		cropImage.imageView.highlights.clear();
		cropImage.selectedHighlight = null;
	}

	public static Handler getUiHandler(CropImage cropImage) {
		return cropImage.handler;
	}

	public static CropImageView getImageView(CropImage cropImage) {
		return cropImage.imageView;
	}

	public static boolean isCircleCrop(CropImage cropImage) {
		return cropImage.circleCrop;
	}

	public static int getAspectX(CropImage cropImage) {
		return cropImage.aspectX;
	}

	public static int getAspectY(CropImage cropImage) {
		return cropImage.aspectY;
	}

	/**
	 * Nothing is saved while no box is selected, as with several faces before one is touched.
	 */
	public static void saveImage(CropImage cropImage) throws IOException {

		if (cropImage.selectedHighlight == null) {
			return;
		}
		Rect r = cropImage.selectedHighlight.getCropRect();
		// The crop rect is in bitmap pixels and must lie inside the bitmap, or createBitmap
		// throws. A rect from (10,20) to (110,220) gives a 100x200 image.
		Bitmap cropped = Bitmap.createBitmap(cropImage.bitmap, r.left, r.top, r.width(), r.height());

		String path = MediaUtils.getCroppedImagePath();
		FileOutputStream out = new FileOutputStream(path);
		try {
			// The output is always JPEG at quality 90, whatever the source was. The finally closes
			// the file even when compress throws.
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}

		Intent result = new Intent();
		// The result uses the same key as the input extra, so the caller reads the path the same
		// way it passed it.
		result.putExtra("image-path", path);
		cropImage.setResult(RESULT_OK, result);
		cropImage.finish();
	}
}
