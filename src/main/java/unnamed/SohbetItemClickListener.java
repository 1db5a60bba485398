/*
 * Opens MesajActivity for a tapped chat. It passes the chat as Gson JSON under the
 * SOHBET_GECIS_DEGERI extra and a SEARCH_TEXT extra of 0, then applies the forward transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

final class SohbetItemClickListener implements AdapterView.OnItemClickListener {
	
	final SohbetFragment fragment;
	
	SohbetItemClickListener(SohbetFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		Chat secilenSohbet = (Chat) adapterView.getItemAtPosition(index);
		Gson chatSerializer = new Gson();
		Intent intent = new Intent(fragment.activity, MesajActivity.class);
		// Gson writes the Chat's fields, so the receiving screen must parse them back into a
		// compatible Chat type.
		intent.putExtra("SOHBET_GECIS_DEGERI", chatSerializer.toJson(secilenSohbet));
		intent.putExtra("SEARCH_TEXT", 0);
		fragment.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
	    
	}
}
