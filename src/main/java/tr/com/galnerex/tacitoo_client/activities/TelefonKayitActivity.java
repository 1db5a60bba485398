package tr.com.galnerex.tacitoo_client.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import tr.com.galnerex.tacitoo_client.R;

import unnamed.BaseActivity;
import unnamed.PhoneRegisterClickListener;
import unnamed.TelefonKayitTask;

/**
 * Registration screen: the country code and the number are checked by PhoneRegisterClickListener,
 * which calls registerPhone once the user confirms the full number.
 */
public class TelefonKayitActivity extends BaseActivity
{
	public EditText countryCodeInput;
	public EditText phoneInput;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		this.setContentView( R.layout.telefon_kayit );

		this.countryCodeInput = (EditText) this.findViewById( R.id.telefonKayitUlkeKodu );
		this.phoneInput = (EditText) this.findViewById( R.id.telefonKayitNumara );

		( (Button) this.findViewById( R.id.telefonKayitButton ) ).setOnClickListener( new PhoneRegisterClickListener( this ) );
	}

	/**
	 * Registers the confirmed number ("+" country code and number) on the server.
	 */
	public final void registerPhone( String phoneNumber )
	{
		new TelefonKayitTask( this, phoneNumber ).execute();
	}
}
