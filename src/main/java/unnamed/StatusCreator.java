/*
 * Writes and reads a Status in a Parcel as numbered fields inside an object header. writeToParcel
 * emits fields 1, 1000, 2 and 3. createFromParcel reads them back in any order until it reaches
 * the end recorded in the header.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    public static void writeToParcel(Status status, Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, status.d());
        ParcelWriter.writeInt(parcel, 1000, status.c());
        ParcelWriter.writeString(parcel, 2, status.b(), false);
        ParcelWriter.writeParcelable(parcel, 3, status.a(), i, false);
        ParcelWriter.finishHeader(parcel, header);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String s = null;
        int i = ParcelReader.readHeader(parcel);
        int j = 0;
        int k = 0;
        PendingIntent pendingintent = null;
        // The low 16 bits of each field header pick the field. Ids other than 1, 2, 3 and 1000 are
        // skipped, so a parcel with extra fields can still be read.
        while(parcel.dataPosition() < i) {
            int l = parcel.readInt();
            switch(0xffff & l) {
                case 1:
                    k = ParcelReader.readInt(parcel, l);
                    break;

                case 2:
                    s = ParcelReader.readString(parcel, l);
                    break;

                case 3:
                    pendingintent = ParcelReader.readParcelable(parcel, l, PendingIntent.CREATOR);
                    break;

                case 1000: 
                    j = ParcelReader.readInt(parcel, l);
                    break;

                default:
                    ParcelReader.skipUnknownField(parcel, l);
                    break;
            }
        }
        // Ending anywhere but exactly at the recorded end means a field was read past its bounds,
        // which raises ParcelException.
        if(parcel.dataPosition() != i) {
            throw new ParcelException((new StringBuilder()).append("Overread allowed size end=").append(i).toString(), parcel);
        } else {
            // Field 1000 goes to the first constructor argument and field 1 to the second; fields
            // missing from the parcel stay 0 or null.
            return new Status(j, k, s, pendingintent);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }

}
