// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LaunchOptionsCreator;

/**
 * Unlike Play services, this LaunchOptions stub overrides no equals or hashCode, so comparison is
 * by identity.
 */
public class LaunchOptions implements Parcelable {
    public static final LaunchOptionsCreator CREATOR = new LaunchOptionsCreator();

    private final int versionCode;
    private final boolean relaunchIfRunning;
    private final String language;

    public LaunchOptions(int versionCode, boolean relaunchIfRunning, String language) {
        this.versionCode = versionCode;
        this.relaunchIfRunning = relaunchIfRunning;
        this.language = language;
    }

    public int a() {
        return versionCode;
    }

    public boolean b() {
        return relaunchIfRunning;
    }

    public String c() {
        return language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LaunchOptionsCreator.writeLaunchOptions(this, parcel);
    }
}
