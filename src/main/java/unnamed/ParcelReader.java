/*
 * Reads back fields from a Parcel laid out as a header int followed by the field's bytes. The
 * caller reads each header and passes it in, and the field's byte length is worked out from it.
 * readHeader checks the object id and returns the position where the object's fields end, so the
 * caller can loop over headers until it reaches that position. Variable-length reads then move to
 * start plus size, so the position lands on the next header whatever the value actually consumed.
 * Fixed-size reads throw ParcelException when the stored length is not the one expected.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the field format ParcelWriter writes. Every read takes the header int the caller has
 * already read, so the field's length can be found from it.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    private static int readSize(Parcel parcel, int header) {
        // All ones in the high 16 bits mean the length follows as its own int. Otherwise the high
        // half is the length: header 0x00040003 gives 4.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return header >>> 16;
        }
        return parcel.readInt();
    }

    private static void readFixedSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            // The low 16 bits of the header are the field id.
            throw new ParcelException("Expected size " + expected + " got " + size + " for field " + (header & 0xFFFF), parcel);
        }
    }

    /**
     * Reads an object header and returns the position where the object's fields end.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        if ((header & 0xFFFF) != ParcelWriter.OBJECT_HEADER) {
            throw new ParcelException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        int end = start + size;
        // A length read as a separate int can be negative, and a large one can point past the
        // data. Either case is refused before any byte of the object is read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParcelException("Overread allowed size end=" + end, parcel);
        }
        return end;
    }

    public static int readInt(Parcel parcel, int header) {
        readFixedSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        readFixedSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        readFixedSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Jumping to start plus size keeps the reader aligned even if readString consumed fewer or
        // more bytes than the stored length.
        parcel.setDataPosition(start + size);
        return value;
    }

    /**
     * The value is built by the given creator; the result type is the one the caller assigns to.
     */
    @SuppressWarnings("unchecked")
    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        T value = (T) creator.createFromParcel(parcel);
        // Moves past the stored length whatever the creator read, so the next header is found.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves past the field's bytes without reading them, so fields the caller does not know
        // are passed over.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }
}
