package unnamed;

import java.nio.charset.Charset;

/**
 * Writes protobuf wire format into a fixed byte array: varints, field tags (field number shifted
 * left by 3 plus the wire type) and raw bytes. The static compute* functions give the byte counts
 * the writers use.
 */
public final class CodedOutput {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] buffer;
    private final int limit;
    private int position;

    public CodedOutput(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
        this.position = 0;
    }

    public static int computeRawVarint32Size(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int fieldNumber) {
        return computeRawVarint32Size(fieldNumber << 3);
    }

    public static int computeStringSizeNoTag(String value) {
        int length = value.getBytes(UTF_8).length;
        return computeRawVarint32Size(length) + length;
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    private void writeRawByte(int value) throws CodedOutputException {
        if (position == limit) {
            throw new CodedOutputException(position, limit);
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] value) throws CodedOutputException {
        if (limit - position < value.length) {
            throw new CodedOutputException(position, limit);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    public void writeRawVarint32(int value) throws CodedOutputException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) throws CodedOutputException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeTag(int fieldNumber, int wireType) throws CodedOutputException {
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    public void writeInt64(int fieldNumber, long value) throws CodedOutputException {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }
}
