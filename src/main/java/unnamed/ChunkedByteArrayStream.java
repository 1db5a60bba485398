/*
 * In-memory output stream that keeps written bytes in a growing list of byte arrays, so growing
 * never copies old data. Writes fill the current chunk and call ensureCapacity to allocate the
 * next one when it is full. toByteArray joins the chunks into one array. count is the total number
 * of bytes written, and flushedCount is the number held in chunks before the current one. The
 * public writes and toByteArray synchronize on the stream.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ChunkedByteArrayStream extends OutputStream {
	private static final byte[] EMPTY_BYTES = new byte[0];
	private int index;
	private int flushedCount;
	private byte[] currentBuffer;
	private int count;
	private final List<byte[]> buffers = new ArrayList<byte[]>();
	
	private ChunkedByteArrayStream(byte marker) {
		synchronized (this) {
			ensureCapacity(1024);
		}
	}

	public ChunkedByteArrayStream() {
		this((byte)0);
	}

	/**
	 * A new chunk is at least double the current one, or big enough for capacity minus
	 * flushedCount. Example: a full first chunk of 1024 with a request for 1100 gives max(2048,
	 * 1100 - 0) = 2048.
	 */
	private void ensureCapacity(int capacity) {
		if (index < buffers.size() - 1) {
			flushedCount += currentBuffer.length;
			index++;
			currentBuffer = buffers.get(index);
		} else {
			if (currentBuffer == null)
				flushedCount = 0;
			else {
				capacity = Math.max(currentBuffer.length << 1, capacity - flushedCount);
				flushedCount += currentBuffer.length;
			}

			index++;
			currentBuffer = new byte[capacity];
			buffers.add(currentBuffer);
		}
	}

	@Override
	public final void write(byte[] bytes, int offset, int length) {
		if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0)
			throw new IndexOutOfBoundsException();
		else if (length == 0)
			return;

		synchronized (this) {
			int newCount = count + length;
			// pos is the offset inside the current chunk, because earlier chunks hold flushedCount
			// bytes.
			int pos = count - flushedCount;
			int remaining = length;
			while (remaining > 0) {
				int chunk = Math.min(remaining, currentBuffer.length - pos);
				// offset + length - remaining is the first source byte not yet copied.
				System.arraycopy(bytes, offset + length - remaining, currentBuffer, pos, chunk);
				remaining -= chunk;
				if (remaining > 0) {
					// The current chunk is full. Example: count 1000, a 1024 chunk and length 100
					// copy 24 bytes here, then 76 bytes into a new 2048 chunk at pos 0.
					ensureCapacity(newCount);
					pos = 0;
				}
			}
			count = newCount;
		}
	}

	@Override
	public final synchronized void write(int b) {
		int pos = count - flushedCount;
		if (pos == currentBuffer.length) {
			ensureCapacity(count + 1);
			pos = 0;
		}

		currentBuffer[pos] = (byte)b;
		count++;
	}

	@Override
	public final void close() {
	}

	public final synchronized byte[] toByteArray() {
		int total = this.count;
		byte[] result;
		if (total != 0) {
			result = new byte[total];
			int copied = 0;

			for (byte[] buffer : buffers) {
				// Every chunk before the current one is full, so whole chunks are copied until
				// total runs out, and the last copy is cut to what remains.
				int chunk = Math.min(buffer.length, total);
				System.arraycopy(buffer, 0, result, copied, chunk);
				copied += chunk;
				total -= chunk;
				if (total == 0)
					break;
			}

			return result;
		} else
			result = EMPTY_BYTES;

		return result;
	}

	@Override
	public final String toString() {
		return new String(toByteArray());
	}
}
