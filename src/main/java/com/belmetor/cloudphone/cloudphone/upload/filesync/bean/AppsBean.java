/*
 * Wraps an installed package's PackageInfo with a selection flag and a progress value so the entry
 * can be passed between Android components as a Parcelable.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.bean;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

public class AppsBean implements Parcelable {

    public PackageInfo packageInfo;
    public  int progress;
    public  boolean isSelected;

    public AppsBean() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them: the PackageInfo first, then one
     * byte where any nonzero value means selected.
     */
    protected AppsBean(Parcel in) {
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        isSelected = in.readByte() != 0;
    }

    public static final Creator<AppsBean> CREATOR = new Creator<AppsBean>() {
        @Override
        public AppsBean createFromParcel(Parcel in) {
            return new AppsBean(in);
        }

        @Override
        public AppsBean[] newArray(int size) {
            return new AppsBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(packageInfo, i);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
