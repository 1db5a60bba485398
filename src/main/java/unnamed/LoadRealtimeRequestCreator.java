/*
 * Moves a LoadRealtimeRequest through the id-tagged parcel layout: the version (1), a DriveId (2)
 * and a boolean (3). Unknown ids are skipped, absent ones keep their defaults, and reading must
 * stop exactly at the object end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.internal.LoadRealtimeRequest;

public final class LoadRealtimeRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        DriveId driveId = null;
        int versionCode = 0;
        // Stays false when id 3 is absent from the parcel.
        boolean z = false;
        while (parcel.dataPosition() < valueFromHeader) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    driveId = ParcelReader.readParcelable(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    z = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reaching past the end means a field header claimed more than the object held; that case
        // throws rather than returning partial data.
        if (parcel.dataPosition() == valueFromHeader) {
            return new LoadRealtimeRequest(versionCode, driveId, z);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LoadRealtimeRequest[size];
    }

    public static void writeToParcel(LoadRealtimeRequest request, Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, request.a);
        ParcelWriter.writeParcelable(parcel, 2, request.b, flags, false);
        // The boolean goes out as id 3 so the reader's case 3 picks it up; changing either side
        // alone would drop it into the skip path.
        ParcelWriter.writeBoolean(parcel, 3, request.c);
        ParcelWriter.finishHeader(parcel, header);
    }
}
