// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import unnamed.ChangeEventCreator;

public class ChangeEvent implements Parcelable {
    public static final ChangeEventCreator CREATOR = new ChangeEventCreator();

    public final int a;
    public final DriveId b;
    public final int c;

    public ChangeEvent(int a, DriveId b, int c) {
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
        ChangeEventCreator.writeToParcel(this, parcel, flags);
    }
}
