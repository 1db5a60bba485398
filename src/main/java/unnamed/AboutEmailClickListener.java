/*
 * Click handler that starts an activity for an ACTION_SENDTO intent with a fixed mailto URI, using
 * the context it gets from the AyarHakkindaActivity passed to its constructor.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tr.com.galnerex.tacitoo_client.activities.AyarHakkindaActivity;

public final class AboutEmailClickListener implements View.OnClickListener {

	final AyarHakkindaActivity activity;

	public AboutEmailClickListener(AyarHakkindaActivity ayarHakkindaActivity) {
		activity = ayarHakkindaActivity;
	}

	public final void onClick(View v) {
		AyarHakkindaActivity.getContext(activity).startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "info@support.example")));
	}
}
