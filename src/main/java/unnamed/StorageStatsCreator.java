/*
 * Reads and writes StorageStats as six id-tagged fields: a version code (1), four longs (2 to 5)
 * and an int (6). Decoding fills locals by id, leaves absent ones at zero and builds the object
 * only if reading stops exactly at the end given by the object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.StorageStats;

public final class StorageStatsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        long j = 0;
        long newRightBound = 0;
        long j2 = j;
        int i = 0;
        // All the longs start from j's initial 0; id 2 fills j3, id 3 fills j2, id 4 fills
        // newRightBound and id 5 fills j, and the constructor takes them in that id order.
        long j3 = j;
        int versionCode = 0;
        while (parcel.dataPosition() < valueFromHeader) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    j3 = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    j2 = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    newRightBound = ParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    j = ParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == valueFromHeader) {
            return new StorageStats(versionCode, j3, j2, newRightBound, j, i);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StorageStats[size];
    }

    /**
     * There is no flags parameter: every field is a primitive, so nothing nested needs them.
     */
    public static void writeToParcel(StorageStats stats, Parcel parcel) {
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, stats.a);
        ParcelWriter.writeLong(parcel, 2, stats.b);
        ParcelWriter.writeLong(parcel, 3, stats.c);
        ParcelWriter.writeLong(parcel, 4, stats.d);
        ParcelWriter.writeLong(parcel, 5, stats.e);
        // The int goes last as id 6, matching the reader's case 6.
        ParcelWriter.writeInt(parcel, 6, stats.f);
        ParcelWriter.finishHeader(parcel, header);
    }

}
