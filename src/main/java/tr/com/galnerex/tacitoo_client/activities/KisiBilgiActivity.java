/*
 * Shows one user's contact card: the User comes as JSON under KULLANICI_GECIS_DEGERI, as
 * MesajActivity.openUserInfo sends it, and the title uses MediaUtils.getChatName. The call and
 * message listeners get this screen and can read the user and the session user through the static
 * getters.
 */
package tr.com.galnerex.tacitoo_client.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.BaseActivity;
import unnamed.CallContactListener;
import com.google.gson.Gson;
import unnamed.EmptyClickListener;
import unnamed.MediaUtils;
import unnamed.PrefUtil;
import unnamed.ContactMessageClickListener;
import unnamed.User;

/**
 * Contact screen: photo, name and number of the user passed in, with call and message buttons.
 */
public class KisiBilgiActivity extends BaseActivity {

	private User user;
	private User currentUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kisi_bilgi);

		// The extra must be present; Gson gives null for a missing one, and every user call below
		// would fail.
		user = new Gson().fromJson(getIntent().getStringExtra("KULLANICI_GECIS_DEGERI"), User.class);
		currentUser = PrefUtil.getUserSession(context);
		setTitle(MediaUtils.getChatName(user));

		ImageView fotografImageView = (ImageView) findViewById(R.id.kisiBilgiFotografImageView);
		ImageLoader.getInstance().displayImage("db://k/" + user.getId(), fotografImageView);
		// The photo takes taps without doing anything.
		fotografImageView.setOnClickListener(new EmptyClickListener(this));
		((TextView) findViewById(R.id.kisiBilgiAdTextView)).setText(user.getAd());
		((TextView) findViewById(R.id.kisiBilgiTelefonTextView)).setText(user.getTelefonNo());
		findViewById(R.id.kisiBilgiAraButton).setOnClickListener(new CallContactListener(this));
		findViewById(R.id.kisiBilgiMesajButton).setOnClickListener(new ContactMessageClickListener(this));
	}

	public static Context getContext(KisiBilgiActivity activity) {
		return activity.context;
	}

	public static User getUser(KisiBilgiActivity activity) {
		return activity.user;
	}

	public static User getCurrentUser(KisiBilgiActivity activity) {
		return activity.currentUser;
	}
}
