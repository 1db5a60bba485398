/*
 * Carries an OnContentsResponse through a parcel as a version code (1) and a nested Contents (2).
 * The nested object is read by Contents.CREATOR within the same parcel, so its own fields are
 * consumed before the outer loop reads the next header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.internal.OnContentsResponse;

public final class OnContentsResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        Contents contents = null;
        int versionCode = 0;
        while (parcel.dataPosition() < valueFromHeader) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    contents = ParcelReader.readParcelable(parcel, header, Contents.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == valueFromHeader) {
            // If id 2 is absent, the response is built with null contents.
            return new OnContentsResponse(versionCode, contents);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OnContentsResponse[size];
    }

    public static void writeToParcel(OnContentsResponse response, Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, response.a);
        // flags is passed on, so the nested Contents is written with the same flags as the outer
        // object.
        ParcelWriter.writeParcelable(parcel, 2, response.b, flags, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
