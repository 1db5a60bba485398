// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import unnamed.ListParentsRequestCreator;

public class ListParentsRequest implements Parcelable {
    public static final ListParentsRequestCreator CREATOR = new ListParentsRequestCreator();

    public final int a;
    public final DriveId b;

    public ListParentsRequest(int a, DriveId b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ListParentsRequestCreator.writeToParcel(this, parcel, flags);
    }
}
