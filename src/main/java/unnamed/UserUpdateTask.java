package unnamed;

import android.os.AsyncTask;

import tr.com.galnerex.framework.gcm.NotificationReceiver;

/**
 * Params, progress and result are all Void; the work is done through the receiver.
 */
public final class UserUpdateTask extends AsyncTask<Void, Void, Void>
{
    final NotificationReceiver receiver;

    public UserUpdateTask( final NotificationReceiver receiver )
    {
        super();
        this.receiver = receiver;
    }

    @Override
    protected final Void doInBackground( Void... params )
    {
        // User updates, then the count decrement (floored at zero), then notifyUserUpdateFinished.
        // All of it runs on the background thread.
        this.receiver.loadUserUpdates( NotificationReceiver.getContext( this.receiver ) );
        
        if ( NotificationReceiver.getUserUpdateCount() > 0 )
        {
            NotificationReceiver.setUserUpdateCount( NotificationReceiver.getUserUpdateCount() - 1 );
        }
        
        // Completion is reported from the worker thread, not from onPostExecute.
        NotificationReceiver.notifyUserUpdateFinished();
        
        // Nothing to return, and onPostExecute is not overridden.
        return null;
    }
}
