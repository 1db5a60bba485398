/*
 * Per-thread decode permission: CANCEL stops a decode and ALLOW lets it run.
 */
package unnamed;

enum DecodeState
{
	CANCEL, ALLOW
}
