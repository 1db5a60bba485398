/*
 * Saves the switch state on every change as the boolean isMessageSoundChecked, in a private
 * SharedPreferences file of the same name; code that reads it must use both names.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import tr.com.galnerex.tacitoo_client.activities.AyarNotifikasyonActivity;

public final class NotificationSoundToggleListener implements CompoundButton.OnCheckedChangeListener {

	final AyarNotifikasyonActivity activity;

	public NotificationSoundToggleListener(AyarNotifikasyonActivity ayarNotifikasyonActivity) {
		activity = ayarNotifikasyonActivity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Context context = AyarNotifikasyonActivity.getContext(activity);
		try {
			// commit writes synchronously, so the value is on disk before
			// the listener returns.
			SharedPreferences.Editor editor = context.getSharedPreferences("isMessageSoundChecked", Context.MODE_PRIVATE).edit();
			editor.putBoolean("isMessageSoundChecked", isChecked);
			editor.commit();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
