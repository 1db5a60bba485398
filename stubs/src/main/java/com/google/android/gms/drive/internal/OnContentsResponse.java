// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.Contents;

import unnamed.OnContentsResponseCreator;

public class OnContentsResponse implements Parcelable {
    public static final OnContentsResponseCreator CREATOR = new OnContentsResponseCreator();

    public final int a;
    public final Contents b;

    public OnContentsResponse(int a, Contents b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OnContentsResponseCreator.writeToParcel(this, parcel, flags);
    }
}
