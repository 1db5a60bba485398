package tr.com.galnerex.tacitoo_client.activities;

import android.content.Context;
import android.os.Bundle;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.AboutEmailClickListener;
import unnamed.BaseActivity;

/**
 * The about screen: the application's name, version and a button that writes to support.
 */
public class AyarHakkindaActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before findViewById, which otherwise finds no button.
		setContentView(R.layout.ayar_hakkinda);

		findViewById(R.id.ayarHakkindaEpostaButton).setOnClickListener(new AboutEmailClickListener(this));
	}

	/**
	 * Reads the context field BaseActivity gives this screen, for code outside the class.
	 */
	public static Context getContext(AyarHakkindaActivity activity) {
		return activity.context;
	}
}
