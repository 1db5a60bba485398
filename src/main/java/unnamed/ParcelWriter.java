package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes the field format ParcelReader reads. Each field starts with a header int: the field id in
 * the low 16 bits and the length in the high 16 bits, or 0xFFFF there followed by an int length.
 * An object is a field with id OBJECT_HEADER holding its fields.
 */
public final class ParcelWriter {
    public static final int OBJECT_HEADER = 20293;

    private ParcelWriter() {
    }

    private static void writeHeader(Parcel parcel, int id, int size) {
        // The id must fit in 16 bits, or it spills into the length. Example: id 2 with size 4
        // gives 0x00040002.
        parcel.writeInt((size << 16) | id);
    }

    /**
     * Writes a header with a long length still to be filled in and returns where the data starts.
     */
    private static int beginField(Parcel parcel, int id) {
        // The marker 0xFFFF in the high bits makes the reader take the next int as the length.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The returned start is where finishField measures from, and 4 bytes before it is the
        // length to patch.
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Example: data starting at 8 and ending at 28 writes 20 at position 4, then returns to
        // 28.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Used with OBJECT_HEADER; the object's fields must all be written before finishHeader is
     * called.
     */
    public static int beginHeader(Parcel parcel, int id) {
        return beginField(parcel, id);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null value is left out, so the reader keeps its default, unless required is true; then it
     * is an error.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean required) {
        // Nothing at all is written for a left-out value, not even a header.
        if (isLeftOut(value, id, required)) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean required) {
        if (isLeftOut(value, id, required)) {
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean required) {
        if (isLeftOut(value, id, required)) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringList(value);
        finishField(parcel, start);
    }

    private static boolean isLeftOut(Object value, int id, boolean required) {
        // The exception is thrown before anything is written, so the parcel is left untouched.
        if (value == null && required) {
            throw new IllegalArgumentException("Field " + id + " is required but null");
        }
        return value == null;
    }
}
