/*
 * Weak-keyed set of threads that cancelAll iterates. A thread drops out once it is no longer
 * referenced elsewhere.
 */
package unnamed;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class ThreadSet implements Iterable<Thread>
{
	private final WeakHashMap<Thread, Object> threads = new WeakHashMap<Thread, Object>();

	// -- Iterable overrides -------------------------------------------------

	@Override
	public final Iterator<Thread> iterator()
	{
		return this.threads.keySet().iterator();
	}
}
