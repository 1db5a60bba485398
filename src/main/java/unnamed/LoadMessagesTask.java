/*
 * Loads a NotificationReceiver's messages off the UI thread and then announces completion on the
 * UI thread. doInBackground fills items and lowers the receiver's load counter. onPostExecute
 * sends a broadcast and calls notifyLoadFinished.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.framework.gcm.NotificationReceiver;
import tr.com.galnerex.tacitoo_client.R;

public final class LoadMessagesTask extends AsyncTask<Void, Void, Void>
{
	final NotificationReceiver receiver;
	List<Message> items = new ArrayList<Message>();

	public LoadMessagesTask( final NotificationReceiver receiver )
	{
		super();
		this.receiver = receiver;
	}

	@Override
	protected final Void doInBackground( Void... params )
	{
		items = this.receiver.loadMessages( NotificationReceiver.getContext( this.receiver ) );
		
		// The counter is lowered only while it is positive, so 2 becomes 1 and 0 stays 0.
		if ( NotificationReceiver.getLoadCount() > 0 )
		{
			NotificationReceiver.setLoadCount( NotificationReceiver.getLoadCount() - 1 );
		}
		
		return null;
	}

	@Override
	protected final void onPostExecute( Void result )
	{
		super.onPostExecute( result );
		// The broadcast action is the string resource, and notifyLoadFinished runs only after the
		// broadcast is sent.
		NotificationReceiver.getContext( this.receiver ).sendBroadcast( new Intent( NotificationReceiver.getContext( this.receiver ).getString( R.string.tr_com_galnerex_framework_gcm_FileNotificationReceiver ) ) );
		NotificationReceiver.notifyLoadFinished();
	}
}
