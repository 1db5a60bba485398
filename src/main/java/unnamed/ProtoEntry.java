/*
 * A protobuf-style message with four fields: an int type (1), a UTF-8 string name (2) and two
 * int64 values (3 and 4), plus any unknown field data kept by the base class.
 * computeSerializedSize must count exactly the bytes writeTo emits. equals and hashCode both treat
 * null and empty unknown field data as the same.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ProtoEntry extends ExtendableMessage<ProtoEntry> {
    public int type = 1;
    public String name = "";
    public long createdAt = -1;
    public long updatedAt = -1;

    public ProtoEntry() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.type;
        // negative ints are written as 10-byte varints
        size = ((CodedOutput.computeTagSize(1)+(i >= 0 ? CodedOutput.computeRawVarint32Size(i) : 10)) + size);
        i = CodedOutput.computeTagSize(2);
        // Example: with the name "abc" this adds 1 tag byte, 1 length byte and 3 data bytes, 5 in
        // all; with createdAt at its default of -1, field 3 costs 1 tag byte plus 10 varint bytes.
        i += CodedOutput.computeStringSizeNoTag(this.name);
        size = (size + i);
        size = (size + CodedOutput.computeInt64Size(3, this.createdAt));
        return (size + CodedOutput.computeInt64Size(4, this.updatedAt));
    }

    @Override
    public final void writeTo(CodedOutput output) throws UnsupportedEncodingException, CodedOutputException {
        int i = this.type;
        output.writeTag(1, 0);
        if (i >= 0) {
            output.writeRawVarint32(i);
        } else {
            output.writeRawVarint64((long) i);
        }
        String str = this.name;
        output.writeTag(2, 2);
        // The length prefix is the UTF-8 byte count, not the character count, so a non-ASCII name
        // writes more bytes than it has characters.
        byte[] bytes = str.getBytes("UTF-8");
        output.writeRawVarint32(bytes.length);
        output.writeRawBytes(bytes);
        output.writeInt64(3, this.createdAt);
        output.writeInt64(4, this.updatedAt);
        super.writeTo(output);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtoEntry)) {
            return false;
        }
        ProtoEntry protoEntry = (ProtoEntry) obj;
        if (this.type != protoEntry.type) {
            return false;
        }
        if (this.name == null) {
            if (protoEntry.name != null) {
                return false;
            }
        } else if (!this.name.equals(protoEntry.name)) {
            return false;
        }
        if (this.createdAt != protoEntry.createdAt || this.updatedAt != protoEntry.updatedAt) {
            return false;
        }
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (protoEntry.unknownFieldData == null || protoEntry.unknownFieldData.isEmpty()) {
                z = true;
            }
            return z;
        }
        return this.unknownFieldData.equals(protoEntry.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 times 31, the usual seed; each long is folded into an int by XOR-ing its upper
        // and lower halves.
        return ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode())+ (((((((((this.type + 527) * 31) + (this.name == null ? 0 : this.name.hashCode()))* 31) + ((int) (this.createdAt ^ (this.createdAt >>> 32))))* 31) + ((int) (this.updatedAt ^ (this.updatedAt >>> 32))))* 31));
    }
}
