/*
 * Dials the phone of the user shown in KisiBilgiActivity on click, passing the activity's context
 * and the user's getTelefonNo to ChatLauncher.dialNumber.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.KisiBilgiActivity;

public final class CallContactListener
    implements android.view.View.OnClickListener
{

    final KisiBilgiActivity activity;

    public CallContactListener(KisiBilgiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        ChatLauncher.dialNumber(KisiBilgiActivity.getContext(activity), KisiBilgiActivity.getUser(activity).getTelefonNo());
    }
}
