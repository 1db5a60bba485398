/*
 * Runs the receiver's chat-action sync off the UI thread, lowers its sync counter and then reports
 * completion.
 */
package unnamed;

import android.os.AsyncTask;

import tr.com.galnerex.framework.gcm.NotificationReceiver;

public final class SyncTask extends AsyncTask<Void, Void, Void>
{
    final NotificationReceiver receiver;

    public SyncTask( final NotificationReceiver receiver )
    {
        super();
        this.receiver = receiver;
    }

    @Override
    protected final Void doInBackground( Void... params )
    {
        this.receiver.syncChatActions( NotificationReceiver.getContext( this.receiver ) );
        
        // The counter is lowered only while it is positive, so it never drops below zero.
        if ( NotificationReceiver.getSyncCount() > 0 )
        {
            NotificationReceiver.setSyncCount( NotificationReceiver.getSyncCount() - 1 );
        }
        
        // Unlike LoadMessagesTask, completion is reported from the worker thread, not from
        // onPostExecute.
        NotificationReceiver.notifySyncFinished();
        
        return null;
    }
}
