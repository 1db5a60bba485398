// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import unnamed.AddEventListenerRequestCreator;

public class AddEventListenerRequest implements Parcelable {
    public static final AddEventListenerRequestCreator CREATOR = new AddEventListenerRequestCreator();

    public final int a;
    public final DriveId b;
    public final int c;
    public final PendingIntent d;

    public AddEventListenerRequest(int a, DriveId b, int c, PendingIntent d) {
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
        AddEventListenerRequestCreator.writeToParcel(this, parcel, flags);
    }
}
