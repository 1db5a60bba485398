/*
 * Process-wide singleton that holds a token and one pending Chat and can wake the send receiver.
 * getInstance creates it lazily under the class lock, and it is the only synchronized member.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import tr.com.galnerex.framework.app.YazBanaApplication;
import tr.com.galnerex.tacitoo_client.service.MesajGonderReceiver;

public final class SyncManager
{

	private static SyncManager instance = null;

	private String token;
	private Chat pending = null;

	public static synchronized SyncManager getInstance()
	{
		if ( instance == null )
			instance = new SyncManager();

		return instance;
	}

	public final void clearToken()
	{
		this.token = null;
	}

	/**
	 * Wakes MesajGonderReceiver, which sends the pending messages and images.
	 */
	public final void startSync()
	{
		Context context = YazBanaApplication.appContext;
		// Sends an explicit broadcast to MesajGonderReceiver with the application context, so
		// YazBanaApplication.appContext must be set before this runs.
		context.sendBroadcast( new Intent( context, MesajGonderReceiver.class ) );
	}

	public final Chat getPending()
	{
		return this.pending;
	}

	/**
	 * Holds a single chat, and a new value replaces the old one.
	 */
	public final void setPending( Chat pending )
	{
		this.pending = pending;
	}

}
