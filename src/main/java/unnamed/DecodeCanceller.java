/*
 * Process-wide registry that lets bitmap decodes be cancelled per thread. Each thread gets a
 * ThreadState that starts as ALLOW on first lookup. cancelAll switches the listed threads to
 * CANCEL, aborts any decode running with their stored options and wakes threads waiting on this
 * object.
 */
package unnamed;

import java.util.WeakHashMap;

public final class DecodeCanceller
{
	/**
	 * Weak keys let an entry drop out once its thread is no longer referenced elsewhere. All
	 * access goes through synchronized methods.
	 */
	private final WeakHashMap<Thread, ThreadState> threadStates = new WeakHashMap<Thread, ThreadState>();

	private static DecodeCanceller instance = null;

	private DecodeCanceller()
	{
		;
	}

	private synchronized ThreadState getThreadState( Thread thread )
	{
		ThreadState result = this.threadStates.get( thread );
		
		if ( result == null )
		{
			result = new ThreadState();
			this.threadStates.put( thread, result );
		}

		return result;
	}

	public final synchronized void cancelAll( ThreadSet threads )
	{
		for ( Thread thread : threads )
		{
			cancelThread( thread );
		}
	}

	private synchronized void cancelThread( Thread thread )
	{
		ThreadState state = getThreadState( thread );
		
		state.state = DecodeState.CANCEL;

		if ( state.decodeOptions != null )
		{
			state.decodeOptions.requestCancelDecode();
		}

		// Wakes every thread waiting on this instance so that each can recheck its state.
		notifyAll();
	}

	public static synchronized DecodeCanceller getInstance()
	{
		if ( instance == null )
			instance = new DecodeCanceller();

		return instance;
	}
}
