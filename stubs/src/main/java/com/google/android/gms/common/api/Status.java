// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StatusCreator;

/**
 * Unlike the Play services Status, this stub overrides no equals or hashCode, so two equal-valued
 * statuses compare by identity.
 */
public class Status implements Parcelable {
    public static final StatusCreator CREATOR = new StatusCreator();

    private final int versionCode;
    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent pendingIntent;

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent a() {
        return pendingIntent;
    }

    public String b() {
        return statusMessage;
    }

    public int c() {
        return versionCode;
    }

    public int d() {
        return statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StatusCreator.writeToParcel(this, parcel, flags);
    }
}
