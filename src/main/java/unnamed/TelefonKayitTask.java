/*
 * Registers a phone number in the background and then routes the user onward. doInBackground
 * checks connectivity, sets up push registration and saves the contact through the activity's
 * services. Its Integer return is ignored; onPostExecute decides everything from the kullanici
 * field and its result string. On success the user is stored as JSON in shared preferences and in
 * the local helper, and two first-load flags choose the next screen. The progress dialog is built
 * in the constructor, shown in onPreExecute and dismissed in onPostExecute.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;
import tr.com.galnerex.tacitoo_client.activities.IlkAcilisActivity;
import tr.com.galnerex.tacitoo_client.activities.TelefonKayitActivity;

public final class TelefonKayitTask extends AsyncTask{
	private ProgressDialog progressDialog;
	final TelefonKayitActivity activity;
	final String phoneNumber;
	
	public TelefonKayitTask(TelefonKayitActivity telefonkayitactivity, String phoneNumber){
		super();
		activity=telefonkayitactivity;
		this.phoneNumber= phoneNumber;
		progressDialog = new ProgressDialog(activity.context);
		kullanici = new User();
	}

	/**
	 * Written on the worker thread and read in onPostExecute; null marks a push registration
	 * server failure.
	 */
	User kullanici;

	@Override
	protected final Object doInBackground(Object... params) {
		NetworkUtil.getInstance();
		// With no connection, the result is set to BAGLANTI_HATASI and the save is skipped, which
		// onPostExecute turns into the no-internet toast.
		if(!NetworkUtil.isConnected(activity.context))
		{
			kullanici.setResult("BAGLANTI_HATASI");
			return Integer.valueOf(1);
		}
		
		kullanici.setTelefonNo(phoneNumber);
		PushRegistration pushRegistration = new PushRegistration(activity.context);
		String registrationId = pushRegistration.getRegistrationId();
		// An empty stored id means push registration must run now; otherwise the stored id is
		// copied onto the user.
		if(registrationId.equals("")){
			// A return of 2 aborts the save; any other value goes on to saveContact.
			if(pushRegistration.register(kullanici) == 2){/*server exception*/
				kullanici = null;
				return Integer.valueOf(0);
			}
		}else{
			kullanici.setAndroidRegisterId(registrationId);
		}
		// The user is replaced by the service's response, whose result string drives
		// onPostExecute.
		kullanici = activity.services.saveContact(kullanici);
		return Integer.valueOf(1);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		progressDialog.dismiss();
		if(kullanici == null){
			Toast.makeText(activity.context, R.string.serverException, Toast.LENGTH_SHORT).show();
		}else{
			// Results t1 and t3 count as success; t2 and BAGLANTI_HATASI each show a toast, and
			// any other value shows nothing and stays on this screen.
			if (!kullanici.getResult().equals("t1") && !kullanici.getResult().equals("t3")){
				if (kullanici.getResult().equals("t2"))
					Toast.makeText(activity.context, R.string.serverException, Toast.LENGTH_SHORT).show();
				else if(kullanici.getResult().equals("BAGLANTI_HATASI")){
					Toast.makeText(activity.context, R.string.internetYok, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(activity.context, R.string.kayitBasarili, Toast.LENGTH_SHORT).show();
				User kullanici1 = kullanici;
				Context context = activity.context;
				try
				{
					// The JSON is written under kullaniciHttpString in the private Dosya
					// preferences; if this fails, the error is printed and registration continues.
					SharedPreferences dosya = context.getSharedPreferences("Dosya", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = dosya.edit();
					Gson cs = new Gson();
					String loginUserString = cs.toJson(kullanici1);
					editor.putString("kullaniciHttpString", loginUserString);
					editor.commit();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// favori is set after the JSON is written, so only the helper's copy carries the
				// value 1.
				kullanici.setFavori(1);
				activity.helper.insertUser(kullanici);
				Boolean friendListLoaded= PrefUtil.isFirstFriendListLoaded(activity.context);
				Boolean groupListLoaded= PrefUtil.isFirstGroupListLoaded(activity.context);
				// A null or false value for either flag sends the user to IlkAcilisActivity, and
				// only two true flags lead to AnasayfaActivity_v2; both paths finish this activity
				// so Back does not return to registration.
				if(friendListLoaded == null || !friendListLoaded.booleanValue() || groupListLoaded == null || !groupListLoaded.booleanValue()){
					Intent intent = new Intent(activity.context, IlkAcilisActivity.class);
					activity.startActivity(intent);
					activity.finish();
					activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
				}else{
					Intent intent = new Intent(activity.context, AnasayfaActivity_v2.class);
					activity.startActivity(intent);
					activity.finish();
					activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage("Bilgileriniz Kaydediliyor. ");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
