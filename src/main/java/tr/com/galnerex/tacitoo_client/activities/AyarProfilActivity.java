package tr.com.galnerex.tacitoo_client.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.PhotoPickerActivity;
import unnamed.PrefUtil;
import unnamed.ProfilePhotoUploadTask;

/**
 * The profile screen: shows the user's photo and changes it through camera or gallery, the
 * cropper and an upload.
 */
public class AyarProfilActivity extends PhotoPickerActivity {

	// PhotoPickerActivity's context is package-private and so not inherited here, but
	// ProfilePhotoUploadTask reads it from this screen.
	public Context context = this;

	/**
	 * Public so code outside this class can reach the shown photo.
	 */
	public ImageView profileImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayar_profil);

		profileImageView = (ImageView) findViewById(R.id.ayarProfilFotografImageView);
		// The large stored photo; without one the layout's default image stays.
		Bitmap photo = PrefUtil.getActiveUserPhoto(this, Integer.valueOf(1));
		if (photo != null) {
			profileImageView.setImageBitmap(photo);
		}

		findViewById(R.id.ayarProfilFotografButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoSourceDialog();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker stores the taken or chosen file in lastImagePath, null when a pick gives none.
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled camera, gallery or crop step does nothing, so the shown photo stays.
		if (resultCode == Activity.RESULT_OK) {
			// Codes 1 and 2 bring a new image, which is cropped first; a result with no file is
			// ignored.
			if ((requestCode == 1 || requestCode == 2) && lastImagePath != null) {
				openCropper(lastImagePath);
			} else if (requestCode == 3) {
				// Code 3 follows cropping and uploads the cropped photo.
				new ProfilePhotoUploadTask(this).execute();
			}
		}
	}
}
