/*
 * Opens a chat between the logged-in user and the user shown in KisiBilgiActivity, passing both
 * users and the activity's context to ChatLauncher.openChat.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.KisiBilgiActivity;

public final class ContactMessageClickListener
    implements android.view.View.OnClickListener
{

    final KisiBilgiActivity activity;

    public ContactMessageClickListener(KisiBilgiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        ChatLauncher.openChat(KisiBilgiActivity.getContext(activity), KisiBilgiActivity.getCurrentUser(activity), KisiBilgiActivity.getUser(activity));
    }
}
