/*
 * Writes and reads com.google.android.gms.common.data.a objects as a parcel object with three
 * numbered fields: fields 1 and 3 hold ints and field 2 holds a ParcelFileDescriptor.
 * createFromParcel reads fields in any order until the header's end, skipping ids it does not
 * know. It then builds the object from fields 1, 2 and 3 in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelableResultCreator implements Parcelable.Creator {
    public static void writeResult(com.google.android.gms.common.data.a result, Parcel parcel, int i) {
        // The position that beginHeader returns must be passed to finishHeader after the last
        // field is written.
        int headerStart = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        int value = result.a;
        ParcelWriter.writeInt(parcel, 1, value);
        ParcelWriter.writeParcelable(parcel, 2, result.b, i, false);
        ParcelWriter.writeInt(parcel, 3, result.c);
        ParcelWriter.finishHeader(parcel, headerStart);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ParcelFileDescriptor descriptor = null;
        // Fields absent from the parcel stay 0 or null in the built object.
        int field3 = 0;
        int field1 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            switch (0xffff & header) {
                case 1:
                    field1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    descriptor = ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    field3 = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The reader must land exactly on end; reading past it throws ParcelException.
        if (parcel.dataPosition() == end) {
            return new com.google.android.gms.common.data.a(field1, descriptor, field3);
        }
        throw new ParcelException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.google.android.gms.common.data.a[i];
    }
}
