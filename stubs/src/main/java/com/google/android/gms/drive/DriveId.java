// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DriveIdCreator;

/**
 * Unlike Play services, this DriveId stub overrides no equals or hashCode, so ids compare by
 * identity.
 */
public class DriveId implements Parcelable {
    public static final DriveIdCreator CREATOR = new DriveIdCreator();

    public final int a;
    public final String b;
    public final long c;
    public final long d;

    public DriveId(int a, String b, long c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DriveIdCreator.writeToParcel(this, parcel);
    }
}
