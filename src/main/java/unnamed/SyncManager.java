package unnamed;

public final class SyncManager
{

	private static SyncManager instance = null;

	private String token;
	private Chat pending = null;

	/**
	 * Lazily created. The getter is synchronized so concurrent first calls still share one
	 * instance.
	 */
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

	public final Chat getPending()
	{
		return this.pending;
	}

	public final void setPending( Chat pending )
	{
		this.pending = pending;
	}

}
