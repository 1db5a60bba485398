/*
 * Decode state of one thread, kept by DecodeCanceller.
 */
package unnamed;

import android.graphics.BitmapFactory;

final class ThreadState
{
	/**
	 * Starts as ALLOW, and cancelThread switches it to CANCEL.
	 */
	public DecodeState state = DecodeState.ALLOW;
	/**
	 * Options of the decode in progress, if any, on which cancelThread calls requestCancelDecode.
	 */
	public BitmapFactory.Options decodeOptions;
	
	// -- Object overrides ---------------------------------------------------
	
	@Override
	public final String toString()
	{
		return "thread state = " +
				( ( this.state == DecodeState.CANCEL ) ? "Cancel" :
					( ( this.state == DecodeState.ALLOW ) ? "Allow" : "?") ) + 
				", options = " + this.decodeOptions;
	}
}
