package unnamed;

import android.os.AsyncTask;

import tr.com.galnerex.framework.gcm.NotificationReceiver;

public final class CleanupTask extends AsyncTask<Void, Void, Void>
{
    final NotificationReceiver receiver;

    public CleanupTask( final NotificationReceiver receiver )
    {
        super();
        this.receiver = receiver;
    }

    @Override
    protected final Void doInBackground( Void... params )
    {
        // Cleanup, then the count decrement (floored at zero), then notifyCleanupFinished. All of
        // it runs on the background thread.
        this.receiver.cleanup( NotificationReceiver.getContext( this.receiver ) );
        
        if ( NotificationReceiver.getCleanupCount() > 0 )
        {
            NotificationReceiver.setCleanupCount( NotificationReceiver.getCleanupCount() - 1 );
        }
        
        // Completion is reported from the worker thread, not from onPostExecute.
        NotificationReceiver.notifyCleanupFinished();
        
        return null;
    }
}
