/*
 * Reads and writes an AddEventListenerRequest in a tagged parcel layout: an object header marks
 * where the object ends, and each field carries a header whose low 16 bits give its id, 1 to 4
 * here. createFromParcel dispatches on that id, so fields may come in any order, and any absent
 * field keeps its zero or null default. writeToParcel emits the same ids, so the two stay in step.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.internal.AddEventListenerRequest;

public final class AddEventListenerRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        DriveId driveId = null;
        int versionCode = 0;
        int i = 0;
        PendingIntent pendingIntent = null;
        // The value from readHeader is used as the end position; reading stops once the data
        // position reaches it.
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
                case 4:
                    pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The reader must land exactly on the end; stopping past it means a field read more than
        // its header allowed, and a ParcelException is thrown instead of returning a half-read
        // object.
        if (parcel.dataPosition() == valueFromHeader) {
            return new AddEventListenerRequest(versionCode, driveId, i, pendingIntent);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AddEventListenerRequest[size];
    }

    public static void writeToParcel(AddEventListenerRequest request, Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, request.a);
        ParcelWriter.writeParcelable(parcel, 2, request.b, flags, false);
        ParcelWriter.writeInt(parcel, 3, request.c);
        ParcelWriter.writeParcelable(parcel, 4, request.d, flags, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
