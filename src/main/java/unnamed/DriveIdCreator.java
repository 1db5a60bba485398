/*
 * Reads and writes a DriveId as four id-tagged fields: the version (1), a string (2) and two longs
 * (3 and 4). Both longs default to 0 when absent, and the decoded object is returned only when the
 * reader ends exactly at the header's end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

public final class DriveIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        long j = 0;
        String string = null;
        int versionCode = 0;
        // j2 starts as a copy of j, so both longs start at 0; id 3 then sets j2 and id 4 sets j,
        // and the constructor takes j2 before j to keep id order.
        long j2 = j;
        while (parcel.dataPosition() < valueFromHeader) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    string = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    j2 = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    j = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == valueFromHeader) {
            return new DriveId(versionCode, string, j2, j);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DriveId[size];
    }

    /**
     * Takes no flags, because every field is a primitive or a string.
     */
    public static void writeToParcel(DriveId driveId, Parcel parcel) {
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, driveId.a);
        ParcelWriter.writeString(parcel, 2, driveId.b, false);
        ParcelWriter.writeLong(parcel, 3, driveId.c);
        ParcelWriter.writeLong(parcel, 4, driveId.d);
        ParcelWriter.finishHeader(parcel, header);
    }

}
