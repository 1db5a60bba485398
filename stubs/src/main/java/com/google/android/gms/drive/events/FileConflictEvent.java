// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import java.util.List;

import unnamed.FileConflictEventCreator;

public class FileConflictEvent implements Parcelable {
    public static final FileConflictEventCreator CREATOR = new FileConflictEventCreator();

    public final int a;
    public final DriveId b;
    public final String c;
    public final ParcelFileDescriptor d;
    public final ParcelFileDescriptor e;
    public final MetadataBundle f;
    public final List<String> g;

    public FileConflictEvent(int a, DriveId b, String c, ParcelFileDescriptor d, ParcelFileDescriptor e, MetadataBundle f, List<String> g) {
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
        FileConflictEventCreator.writeToParcel(this, parcel, flags);
    }
}
