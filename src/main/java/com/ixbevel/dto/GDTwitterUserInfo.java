/*
 * A Twitter user's id and screen name, made Parcelable so it can be put into an Intent or a
 * Bundle. writeToParcel writes userId and then screenName, and the Parcel constructor reads them
 * back in that same order, so any new field has to be added to both in the same place. Android
 * rebuilds single objects and arrays through CREATOR.
 */
package com.ixbevel.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class GDTwitterUserInfo implements Parcelable {
    public String userId;
    public String screenName;

    public GDTwitterUserInfo(String userId, String screenName) {
        this.userId = userId;
        this.screenName = screenName;
    }

    protected GDTwitterUserInfo(Parcel in) {
        userId = in.readString();
        screenName = in.readString();
    }

    public static final Creator<GDTwitterUserInfo> CREATOR = new Creator<GDTwitterUserInfo>() {
        @Override
        public GDTwitterUserInfo createFromParcel(Parcel in) {
            return new GDTwitterUserInfo(in);
        }

        @Override
        public GDTwitterUserInfo[] newArray(int size) {
            return new GDTwitterUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(screenName);
    }

    @Override
    public String toString() {
        return "GDTwitterUserInfo{userId='" + userId + "', screenName='" + screenName + "'}";
    }
}
