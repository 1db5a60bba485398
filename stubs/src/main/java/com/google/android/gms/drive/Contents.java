// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import unnamed.ContentsCreator;

public class Contents implements Parcelable {
    public static final ContentsCreator CREATOR = new ContentsCreator();

    public final int a;
    public final ParcelFileDescriptor b;
    public final int c;
    public final int d;
    public final DriveId e;
    public final String f;
    public final boolean g;

    public Contents(int a, ParcelFileDescriptor b, int c, int d, DriveId e, String f, boolean g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ContentsCreator.writeToParcel(this, parcel, flags);
    }
}
