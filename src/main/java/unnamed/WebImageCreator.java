/*
 * Converts WebImage to and from the id-tagged parcel layout: the version (1), a Uri (2) read
 * through Uri.CREATOR, then the width (3) and height (4). writeToParcel reads the values through
 * the accessors a() to d() and writes them under those ids.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

final public class WebImageCreator implements Parcelable.Creator {

    /** Run-time constructor call */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = ParcelReader.readHeader(parcel);
        Uri uri = null;
        int height = 0;
        int versionCode = 0;
        int width = 0;
        while (parcel.dataPosition() < i) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xFFFF & header) {
                // The default case sits first, but switch order does not change matching; unknown
                // ids still go here and are skipped.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    uri = ParcelReader.readParcelable(parcel, header,
                            Uri.CREATOR);
                    break;
                case 3:
                    width = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    // Case 4 is last, so falling out of the switch without a break is harmless.
                    height = ParcelReader.readInt(parcel, header);
            }
        }
        // Any position other than the exact end throws; the width and height stay 0 and the Uri
        // stays null if their ids never appear.
        if (parcel.dataPosition() != i) {
            throw new ParcelException("Overread allowed size end=" + i, parcel);
        }

        return new WebImage(versionCode, uri, width, height);
    }

    /** Run-time new array call */
    @Override
    public final Object[] newArray(int size) {
        return new WebImage[size];
    }

    /** Run-time writeToParcel call */
    public static void writeToParcel(WebImage image, Parcel parcel, int flags) {
        int i = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 1, image.a());
        ParcelWriter.writeParcelable(parcel, 2, image.b(), flags, false);
        ParcelWriter.writeInt(parcel, 3, image.c());
        ParcelWriter.writeInt(parcel, 4, image.d());
        ParcelWriter.finishHeader(parcel, i);
    }
}
