/*
 * Decodes and encodes a FileConflictEvent, the richest of these layouts. Its fields, tagged 1 to
 * 7, are the version, a DriveId, a string, two ParcelFileDescriptors, a MetadataBundle and a list
 * of strings. Nested parcelables are read through their own CREATOR objects and the string list
 * through readStringList, while unknown ids are skipped. Reading must finish exactly at the object
 * end recorded in the header, or a ParcelException is thrown.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.FileConflictEvent;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import java.util.ArrayList;

public final class FileConflictEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int valueFromHeader = ParcelReader.readHeader(parcel);
        int versionCode = 0;
        ArrayList<String> arrayList = null;
        MetadataBundle metadataBundle = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        ParcelFileDescriptor parcelFileDescriptor2 = null;
        String string = null;
        DriveId driveId = null;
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
                    string = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    // Id 4 goes into parcelFileDescriptor2 and id 5 into parcelFileDescriptor; the
                    // constructor call lists the id 4 value first, so the two descriptors keep
                    // their order despite the names.
                    parcelFileDescriptor2 = ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 5:
                    parcelFileDescriptor = ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 6:
                    metadataBundle = ParcelReader.readParcelable(parcel, header, MetadataBundle.CREATOR);
                    break;
                case 7:
                    arrayList = ParcelReader.readStringList(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == valueFromHeader) {
            // The constructor receives null in every object slot the parcel left out, and 0 as the
            // version if id 1 was absent.
            return new FileConflictEvent(versionCode, driveId, string, parcelFileDescriptor2, parcelFileDescriptor, metadataBundle, arrayList);
        }
        throw new ParcelException("Overread allowed size end=" + valueFromHeader, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FileConflictEvent[size];
    }

    public static void writeToParcel(FileConflictEvent event, Parcel parcel, int flags) {
        // The write order follows ids 1 to 7, though the reader accepts the fields in any order;
        // what must match is each id's meaning on both sides.
        int header = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, event.a);
        ParcelWriter.writeParcelable(parcel, 2, event.b, flags, false);
        ParcelWriter.writeString(parcel, 3, event.c, false);
        ParcelWriter.writeParcelable(parcel, 4, event.d, flags, false);
        ParcelWriter.writeParcelable(parcel, 5, event.e, flags, false);
        ParcelWriter.writeParcelable(parcel, 6, event.f, flags, false);
        ParcelWriter.writeStringList(parcel, 7, event.g, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
