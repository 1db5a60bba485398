package unnamed;

/**
 * bir iletinin tipini gösteren sabitlerin tanımlandığı sınıf
 */
public final class MessageType {

	/**
	 * Type codes passed to getPendingMessages to pick which pending messages to load.
	 */
	public final static Integer TYPE_TEXT = 1;
	public final static Integer TYPE_IMAGE = 2;
	public final static Integer TYPE_FILE = 3;
}
