package unnamed;

import android.view.View;

/**
 * Offers camera or gallery for a new profile photo.
 */
public final class ProfilePhotoClickListener implements View.OnClickListener {

	final PhotoPickerActivity activity;

	public ProfilePhotoClickListener(PhotoPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showPhotoSourceDialog();
	}
}
