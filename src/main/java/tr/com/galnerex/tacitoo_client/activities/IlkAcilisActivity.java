package tr.com.galnerex.tacitoo_client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.TextView;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.service.IlkAcilisService;

import unnamed.BaseActivity;

/**
 * First run after registration: IlkAcilisService fetches the favourites and the chats, reporting
 * each step's text under "ISLEM_RESULT"; its last reply carries "a" and opens the main screen.
 */
public class IlkAcilisActivity extends BaseActivity
{
	private TextView islemText;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		this.setContentView( R.layout.ilk_acilis );

		this.islemText = (TextView) this.findViewById( R.id.ilkAcilisIslemText );

		Intent intent = new Intent( this.context, IlkAcilisService.class );
		// The Handler is made on the main thread in onCreate, so onReceiveResult runs there and
		// may touch the views.
		intent.putExtra( "resReceiver", new ResultReceiver( new Handler() )
		{
			@Override
			protected void onReceiveResult( int resultCode, Bundle resultData )
			{
				islemText.setText( resultData.getString( "ISLEM_RESULT" ) );

				if ( resultData.containsKey( "a" ) )
				{
					startActivity( new Intent( context, AnasayfaActivity_v2.class ) );
					// finish takes this screen off the stack, so back from the main screen does
					// not return here.
					finish();
					// Called right after startActivity and finish so the transition applies to
					// this change.
					overridePendingTransition( R.anim.ilerleme_in, R.anim.ilerleme_out );
				}
			}
		} );
		this.startService( intent );
	}
}
