/*
 * Builds and shows a new name-edit dialog on each click, and stores the dialog and its EditText on
 * the activity so the save and cancel listeners can reach them through owner.activity. The text
 * field starts with the chat's current name.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.GrupBilgiActivity;

public final class GroupNameEditClickListener implements View.OnClickListener {

	final GrupBilgiActivity activity;

	public GroupNameEditClickListener(GrupBilgiActivity grupBilgiActivity) {
		activity = grupBilgiActivity;
	}

	@Override
	public final void onClick(View v) {
		// Each click stores a new Dialog on the activity; the save and cancel listeners read it
		// back from there on every click instead of holding their own reference.
		GrupBilgiActivity.setNameDialog(activity, new Dialog(GrupBilgiActivity.getContext(activity)));
		GrupBilgiActivity.getNameDialog(activity).setContentView(R.layout.grup_adi_guncelle_dialog);
		GrupBilgiActivity.getNameDialog(activity).setTitle(activity.getString(R.string.grupAdiGuncelle));
		GrupBilgiActivity.setNameEditText(activity, (EditText) GrupBilgiActivity.getNameDialog(activity).findViewById(R.id.grupAdiEditText));
		GrupBilgiActivity.getNameEditText(activity).setText(GrupBilgiActivity.getChat(activity).getAd());
		Button save = (Button) GrupBilgiActivity.getNameDialog(activity).findViewById(R.id.kaydetButton);
		Button cancel = (Button) GrupBilgiActivity.getNameDialog(activity).findViewById(R.id.vazgecButton);
		GrupBilgiActivity.getNameDialog(activity).show();
		save.setOnClickListener(new GroupNameSaveClickListener(this));
		cancel.setOnClickListener(new GroupNameCancelClickListener(this));
	}

}
