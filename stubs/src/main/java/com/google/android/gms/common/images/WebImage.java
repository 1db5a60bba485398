// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WebImageCreator;

/**
 * Unlike the Play services WebImage, this stub overrides no equals, hashCode or toString, so equal
 * images compare by identity.
 */
public class WebImage implements Parcelable {
    public static final WebImageCreator CREATOR = new WebImageCreator();

    private final int versionCode;
    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(int versionCode, Uri url, int width, int height) {
        this.versionCode = versionCode;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public int a() {
        return versionCode;
    }

    public Uri b() {
        return url;
    }

    public int c() {
        return width;
    }

    public int d() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        WebImageCreator.writeToParcel(this, parcel, flags);
    }
}
