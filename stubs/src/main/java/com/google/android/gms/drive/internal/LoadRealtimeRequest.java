// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import unnamed.LoadRealtimeRequestCreator;

public class LoadRealtimeRequest implements Parcelable {
    public static final LoadRealtimeRequestCreator CREATOR = new LoadRealtimeRequestCreator();

    public final int a;
    public final DriveId b;
    public final boolean c;

    public LoadRealtimeRequest(int a, DriveId b, boolean c) {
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
        LoadRealtimeRequestCreator.writeToParcel(this, parcel, flags);
    }
}
