/*
 * Serializes Contents as seven id-tagged fields: the version, a ParcelFileDescriptor, two ints, a
 * DriveId, a string and a boolean. createFromParcel collects each field into a local as its header
 * id comes up and only builds the object if reading ends exactly at the object header's end.
 * writeToParcel writes ids 1 to 7 in order.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;

public final class ContentsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        String string = null;
        int valueIntoObject = 0;
        boolean z = false;
        int valueIntoObject2 = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        int versionCode = 0;
        DriveId driveId = null;
        while (parcel.dataPosition() < valueFromHeader) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    parcelFileDescriptor = ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    // Id 3 fills valueIntoObject2 and id 4 fills valueIntoObject; the constructor
                    // takes them in id order, so the reversed local names do not swap the values.
                    valueIntoObject2 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    valueIntoObject = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    driveId = ParcelReader.readParcelable(parcel, header, DriveId.CREATOR);
                    break;
                case 6:
                    string = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    z = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A missing field is not an error: for instance, a parcel with only ids 1 and 6 gives a
        // Contents with a null descriptor and DriveId, zero ints and false.
        if (parcel.dataPosition() == valueFromHeader) {
            return new Contents(versionCode, parcelFileDescriptor, valueIntoObject2, valueIntoObject, driveId, string, z);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Contents[size];
    }

    public static void writeToParcel(Contents contents, Parcel parcel, int flags) {
        // Every field must be written between beginHeader and finishHeader, and the position
        // returned by beginHeader is what finishHeader needs to close the object.
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, contents.a);
        ParcelWriter.writeParcelable(parcel, 2, contents.b, flags, false);
        ParcelWriter.writeInt(parcel, 3, contents.c);
        ParcelWriter.writeInt(parcel, 4, contents.d);
        ParcelWriter.writeParcelable(parcel, 5, contents.e, flags, false);
        // false leaves a null string out instead of treating it as an error.
        ParcelWriter.writeString(parcel, 6, contents.f, false);
        ParcelWriter.writeBoolean(parcel, 7, contents.g);
        ParcelWriter.finishHeader(parcel, header);
    }
}
