/*
 * Handles parcel conversion for ListParentsRequest, which has just two tagged fields: the version
 * code (1) and a DriveId (2) read through DriveId.CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.internal.ListParentsRequest;

public final class ListParentsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        DriveId driveId = null;
        int versionCode = 0;
        while (parcel.dataPosition() < valueFromHeader) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    driveId = ParcelReader.readParcelable(parcel, header, DriveId.CREATOR);
                    break;
                // Any other id is stepped over, so a parcel written with extra fields still
                // decodes to these two.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // For example, a parcel holding only id 1 ends right at the end position and yields a
        // request with a null DriveId; ending anywhere else throws below.
        if (parcel.dataPosition() == valueFromHeader) {
            return new ListParentsRequest(versionCode, driveId);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListParentsRequest[size];
    }

    public static void writeToParcel(ListParentsRequest request, Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        // The id numbers here must stay aligned with the reader's cases, or the DriveId would land
        // in the skip path on read.
        ParcelWriter.writeInt(parcel, 1, request.a);
        ParcelWriter.writeParcelable(parcel, 2, request.b, flags, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
