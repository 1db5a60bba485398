// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import unnamed.ParcelableResultCreator;

public class a implements Parcelable {
    public static final ParcelableResultCreator CREATOR = new ParcelableResultCreator();

    public final int a;
    public final ParcelFileDescriptor b;
    public final int c;

    public a(int a, ParcelFileDescriptor b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableResultCreator.writeResult(this, parcel, flags);
    }
}
