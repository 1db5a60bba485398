/*
 * Opens AttachmentActivity when an image is chosen in MesajActivity. It passes the chat id under
 * SOHBET_GECIS_DEGERI and the image path under TIKLANAN_FOTOGRAF_PATH, then applies the ilerleme
 * slide animations.
 */
package unnamed;

import android.content.Intent;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AttachmentActivity;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

public final class AttachmentSelectListener
    implements ImageSelectionListener
{

    final MesajActivity activity;

    public AttachmentSelectListener(MesajActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onImageSelected(Long chatId, String path)
    {
        Intent intent = new Intent(MesajActivity.getContext(activity), AttachmentActivity.class);
        // Under this key the value here is a Long id, not the JSON chat that other screens put
        // under it.
        intent.putExtra("SOHBET_GECIS_DEGERI", chatId);
        intent.putExtra("TIKLANAN_FOTOGRAF_PATH", path);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
    }
}
