/*
 * Converts a ChangeEvent to and from the same id-tagged parcel layout, with three fields: the
 * version code (1), a DriveId (2) read through DriveId.CREATOR, and an int (3). Fields with other
 * ids are skipped, so a parcel carrying extra fields still decodes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeEvent;

public final class ChangeEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        DriveId driveId = null;
        int versionCode = 0;
        int i = 0;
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
                    i = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping moves past the field's payload, so the loop stays aligned with the
                    // next header.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == valueFromHeader) {
            // The object is only built when the reader stopped exactly at the object's end.
            return new ChangeEvent(versionCode, driveId, i);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChangeEvent[size];
    }

    public static void writeToParcel(ChangeEvent event, Parcel parcel, int flags) {
        // Ids written here must match the cases above; swapping 1 and 3, for example, would put
        // the int in the version slot on read.
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, event.a);
        ParcelWriter.writeParcelable(parcel, 2, event.b, flags, false);
        ParcelWriter.writeInt(parcel, 3, event.c);
        ParcelWriter.finishHeader(parcel, header);
    }
}
