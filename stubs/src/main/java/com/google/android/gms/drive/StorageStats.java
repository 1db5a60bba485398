// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StorageStatsCreator;

public class StorageStats implements Parcelable {
    public static final StorageStatsCreator CREATOR = new StorageStatsCreator();

    public final int a;
    public final long b;
    public final long c;
    public final long d;
    public final long e;
    public final int f;

    public StorageStats(int a, long b, long c, long d, long e, int f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StorageStatsCreator.writeToParcel(this, parcel);
    }
}
