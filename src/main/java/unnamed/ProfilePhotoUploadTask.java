/*
 * Uploads a new profile photo from the cropped image file in the background and shows it when
 * done. doInBackground decodes the file twice, with size arguments 256 and 96, and sends the
 * larger one as Base64 with the session user. It then stores both encodings through PrefUtil and
 * deletes the file. onPostExecute shows the returned message, displays the larger bitmap and hides
 * the progress indicator.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import tr.com.galnerex.tacitoo_client.activities.AyarProfilActivity;

public final class ProfilePhotoUploadTask extends AsyncTask<Void, Void, Void> {

	final AyarProfilActivity activity;
	Bitmap photo = null;
	String resultMessage = null;

	public ProfilePhotoUploadTask(AyarProfilActivity ayarProfilActivity) {
		activity = ayarProfilActivity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return uploadProfilePhoto();
	}

	@Override
	protected final void onPostExecute(Void param) {
		Toast.makeText(activity.context, resultMessage, Toast.LENGTH_SHORT).show();
		activity.profileImageView.setImageBitmap(photo);
		photo = null;
		activity.hideProgress();
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress();
	}

	private Void uploadProfilePhoto() {
		photo = MediaUtils.decodeSampledFile(MediaUtils.getCroppedImagePath(), 256, 256);
		final String photoBase64 = MediaUtils.encodeBitmapToBase64(photo);
		final Bitmap thumbnail = MediaUtils.decodeSampledFile(MediaUtils.getCroppedImagePath(), 96, 96);
		final String thumbnailBase64 = MediaUtils.encodeBitmapToBase64(thumbnail);
		User user = PrefUtil.getUserSession(activity.context);
		user.setProfilFotograf(photoBase64);
		resultMessage = activity.services.updateProfilePhoto(user);
		// Both encodings are stored whatever the server replied, with last argument 0 for the 96
		// version and 1 for the 256 version.
		PrefUtil.setActiveUserPhoto(thumbnailBase64, activity.context, Integer.valueOf(0));
		PrefUtil.setActiveUserPhoto(photoBase64, activity.context, Integer.valueOf(1));
		try {
			FileUtil.delete(new File(MediaUtils.getCroppedImagePath()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
