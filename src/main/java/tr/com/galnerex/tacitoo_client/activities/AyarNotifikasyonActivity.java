package tr.com.galnerex.tacitoo_client.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.BaseActivity;
import unnamed.NotificationSoundToggleListener;
import unnamed.PrefUtil;

/**
 * The notification settings: whether a new message plays a sound.
 */
public class AyarNotifikasyonActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayar_notifikasyon);

		// The cast assumes the layout declares this id as a CheckBox.
		CheckBox mesajSesiCheckBox = (CheckBox) findViewById(R.id.ayarNotifikasyonMesajSesiCheckBox);
		// The stored value is shown before the listener is attached, so showing it writes nothing.
		mesajSesiCheckBox.setChecked(PrefUtil.isMessageSoundEnabled(context));
		mesajSesiCheckBox.setOnCheckedChangeListener(new NotificationSoundToggleListener(this));
	}

	/**
	 * Hands code outside the class the context field inherited from BaseActivity.
	 */
	public static Context getContext(AyarNotifikasyonActivity activity) {
		return activity.context;
	}
}
