/*
 * Opens GrupBilgiActivity for a tapped group in AyarGrupListesiActivity. It passes the adapter's
 * Chat as Gson JSON under SOHBET_GECIS_DEGERI and the int 1 under SEARCH_TEXT, then applies the
 * ilerleme slide animations.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final AyarGrupListesiActivity activity;

    public GroupItemClickListener(AyarGrupListesiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The chat is read from the adapter by position, so it is the row currently displayed,
        // including after any filtering the adapter applies.
        Chat chat = (Chat)parent.getItemAtPosition(position);
        Gson serializer = new Gson();
        Intent intent = new Intent(activity.context, GrupBilgiActivity.class);
        intent.putExtra("SOHBET_GECIS_DEGERI", serializer.toJson(chat));
        intent.putExtra("SEARCH_TEXT", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
    }
}
