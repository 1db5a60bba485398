package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the protobuf messages: keeps the fields a reader did not know (each its tag and its
 * encoded bytes) and writes them back after the known ones.
 */
public abstract class ExtendableMessage<M extends ExtendableMessage<M>> {
    protected List<UnknownField> unknownFieldData;
    protected int cachedSize = -1;

    protected int computeSerializedSize() {
        int size = 0;
        if (unknownFieldData != null) {
            for (UnknownField field : unknownFieldData) {
                size += CodedOutput.computeRawVarint32Size(field.tag) + field.bytes.length;
            }
        }
        return size;
    }

    public void writeTo(CodedOutput output) throws UnsupportedEncodingException, CodedOutputException {
        if (unknownFieldData != null) {
            for (UnknownField field : unknownFieldData) {
                output.writeRawVarint32(field.tag);
                output.writeRawBytes(field.bytes);
            }
        }
    }

    /**
     * One unknown field: its tag and the bytes that followed it.
     */
    public static final class UnknownField {
        final int tag;
        final byte[] bytes;

        public UnknownField(int tag, byte[] bytes) {
            this.tag = tag;
            this.bytes = bytes;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof UnknownField)) {
                return false;
            }
            UnknownField other = (UnknownField) obj;
            return tag == other.tag && Arrays.equals(bytes, other.bytes);
        }

        @Override
        public int hashCode() {
            return (527 + tag) * 31 + Arrays.hashCode(bytes);
        }
    }
}
