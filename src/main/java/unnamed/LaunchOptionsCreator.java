/*
 * Writes and reads LaunchOptions as a parcel of tagged fields inside a length-framed header: an
 * int under id 1, a boolean under id 2 and a string under id 3. createFromParcel reads fields
 * until the header's end position. It takes each field id from the low 16 bits of the tag and
 * skips unknown ids, so field order does not matter and missing fields keep the defaults 0, false
 * and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;

public final class LaunchOptionsCreator implements Parcelable.Creator {

	public static void writeLaunchOptions(LaunchOptions launchoptions,
			Parcel parcel) {
		int i = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
		int j = launchoptions.a();
		ParcelWriter.writeInt(parcel, 1, j);
		boolean flag = launchoptions.b();
		ParcelWriter.writeBoolean(parcel, 2, flag);
		String s = launchoptions.c();
		ParcelWriter.writeString(parcel, 3, s, false);
		ParcelWriter.finishHeader(parcel, i);
	}

	public LaunchOptionsCreator() {
		super();
	}

	public final Object createFromParcel(Parcel parcel) {
		int i = ParcelReader.readHeader(parcel);
		int j = 0;
		boolean flag = false;
		String s = null;
		do {
			if (parcel.dataPosition() < i) {
				int k = parcel.readInt();
				// Only the low 16 bits select the field; the full tag is still passed on so each
				// reader can use the rest of it.
				switch (0xffff & k) {
				case 1:
					int i1 = ParcelReader.readInt(parcel, k);
					j = i1;
					continue;
				case 2:
					boolean flag1 = ParcelReader.readBoolean(parcel, k);
					flag = flag1;
					continue;
				case 3:
					String s1 = ParcelReader.readString(parcel, k);
					s = s1;
					continue;
				default:
					ParcelReader.skipUnknownField(parcel, k);
					continue;
				}
			}
			// Reading stops once the position reaches or passes the end. Landing exactly on the
			// end builds the object, while overshooting throws ParcelException.
			if (parcel.dataPosition() != i) {
				throw new ParcelException((new StringBuilder())
						.append("Overread allowed size end=").append(i)
						.toString(), parcel);
			} else {
				LaunchOptions launchoptions = new LaunchOptions(j, flag, s);
				return launchoptions;
			}
		} while (true);
	}

	public final Object[] newArray(int i) {
		return new LaunchOptions[i];
	}
}
