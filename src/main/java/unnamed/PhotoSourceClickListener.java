/*
 * Dialog click handler for PhotoPickerActivity's photo source choices. It compares the tapped
 * item's text with the same string resources. It then opens the camera when an app can take
 * pictures, starts a gallery pick with request code 2, or dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class PhotoSourceClickListener implements DialogInterface.OnClickListener {
	final PhotoPickerActivity owner;
	final CharSequence[] items;
	
	PhotoSourceClickListener(PhotoPickerActivity owner, CharSequence[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (items[which].equals(owner.getString(tr.com.galnerex.tacitoo_client.R.string.fotografCek))) {					
			// If no app can take pictures, the tap does nothing and the dialog closes as usual.
			if (PhotoPickerActivity.isIntentAvailable(owner.context, MediaStore.ACTION_IMAGE_CAPTURE))
				owner.openCamera();
		} else if (items[which].equals(owner.getString(tr.com.galnerex.tacitoo_client.R.string.fotografSec))) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            owner.startActivityForResult(photoPickerIntent, 2);  			
		} else if (items[which].equals(owner.getString(tr.com.galnerex.tacitoo_client.R.string.iptal))) {
			dialog.dismiss();
		}
	}
}
