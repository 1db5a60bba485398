/*
 * Click listener for KisiBilgiActivity whose onClick does nothing, so a click on the attached view
 * has no effect.
 */
package unnamed;

import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.KisiBilgiActivity;

public final class EmptyClickListener
    implements android.view.View.OnClickListener
{

    final KisiBilgiActivity activity;

    public EmptyClickListener(KisiBilgiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
