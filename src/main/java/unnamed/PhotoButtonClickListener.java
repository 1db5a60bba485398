/*
 * Delegates a click to MesajActivity.showPhotoSourceDialog, which handles the choice of photo
 * source.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

/**
 * Opens the photo source dialog.
 */
public final class PhotoButtonClickListener
    implements android.view.View.OnClickListener
{

    final MesajActivity activity;

    public PhotoButtonClickListener(MesajActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showPhotoSourceDialog();
    }
}
