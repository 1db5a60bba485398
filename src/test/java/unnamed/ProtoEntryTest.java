/*
 * Checks two byte-level pieces. ProtoEntry must size itself exactly and write protobuf wire format
 * through CodedOutput, failing when the buffer is one byte short. ChunkedByteArrayStream must
 * return every written byte in order across its chunk boundaries, whatever mix of bulk and
 * single-byte writes fed it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * ProtoEntry's protobuf bytes through CodedOutput, and ChunkedByteArrayStream across its chunks.
 */
public class ProtoEntryTest {

    /**
     * Each field needs a different encoding: a negative int (a ten-byte varint), a non-ASCII
     * string (two UTF-8 bytes per character), a two-byte varint, and one unknown varint field with
     * tag 5 << 3 = 0x28, which must be written back unchanged.
     */
    private static ProtoEntry entry() {
        ProtoEntry e = new ProtoEntry();
        e.type = -2;
        e.name = "ğü";
        e.createdAt = 300;
        e.unknownFieldData = new ArrayList<>(Collections.singletonList(
                new ExtendableMessage.UnknownField(5 << 3, new byte[] {7})));
        return e;
    }

    @Test
    public void writesCountedBytesInWireFormat() throws Exception {
        ProtoEntry e = entry();
        // Tags are field << 3 | wire type (0x08, 0x12, 0x18, 0x20). Since the array is exactly
        // this long, the size must come to 11 + 6 + 3 + 11 + 2 = 33 bytes. Field 4 is never set in
        // entry(), yet it is expected as -1.
        int size = e.computeSerializedSize();
        byte[] out = new byte[size];
        e.writeTo(new CodedOutput(out));
        byte[] ff9 = new byte[9];
        Arrays.fill(ff9, (byte) 0xFF);
        ByteArrayOutputStream want = new ByteArrayOutputStream();
        want.write(0x08);                                   // field 1, varint
        want.write(0xFE); want.write(ff9, 0, 8); want.write(0x01); // -2 as 10 bytes
        want.write(0x12); want.write(4);                    // field 2, length 4
        want.write(new byte[] {(byte) 0xC4, (byte) 0x9F, (byte) 0xC3, (byte) 0xBC}); // "ğü" in UTF-8
        // 300 is binary 1_0010_1100. Its low seven bits, 0x2C, plus the continuation bit give
        // 0xAC, and 300 >> 7 = 2 gives 0x02.
        want.write(0x18); want.write(0xAC); want.write(0x02); // field 3 = 300
        want.write(0x20); want.write(ff9); want.write(0x01);  // field 4 = -1
        want.write(0x28); want.write(0x07);                 // the unknown field, written back
        assertArrayEquals(want.toByteArray(), out);

        try {
            // A buffer one byte short must raise CodedOutputException rather than take a partial
            // message.
            e.writeTo(new CodedOutput(new byte[size - 1]));
            fail("wrote " + size + " bytes into " + (size - 1));
        } catch (CodedOutputException expected) {
        }
    }

    @Test
    public void chunkedStreamKeepsBytesInOrderAcrossChunks() {
        byte[] data = new byte[9000];
        // The fixed seed gives the same data on every run.
        new Random(5).nextBytes(data);
        ChunkedByteArrayStream stream = new ChunkedByteArrayStream();
        assertEquals(0, stream.toByteArray().length);
        stream.write(data, 0, 1000);
        stream.write(data, 1000, 100);     // runs past the first 1024-byte chunk
        stream.write(data, 1100, 5000);    // fills the second and opens a larger third
        for (int i = 6100; i < 9000; i++) {
            stream.write(data[i]);         // single bytes across the next boundary
        }
        assertArrayEquals(data, stream.toByteArray());
        stream.write(data, 0, 0);
        assertEquals(9000, stream.toByteArray().length);
        try {
            // 8990 + 11 = 9001 reaches one byte past the 9000-byte source, so the bounds check
            // must throw.
            stream.write(data, 8990, 11);
            fail("wrote past the source array");
        } catch (IndexOutOfBoundsException expected) {
        }
        ChunkedByteArrayStream text = new ChunkedByteArrayStream();
        text.write("abc".getBytes(), 0, 3);
        assertEquals("abc", text.toString());
    }
}
