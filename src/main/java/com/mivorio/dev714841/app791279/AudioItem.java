/*
 * Makes AudioItem parcelable with no fields. writeToParcel writes nothing and CREATOR reads
 * nothing back, so every unparcelled item is a fresh empty instance, and newArray returns arrays
 * filled with null.
 */
package com.mivorio.dev714841.app791279;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that AudioServiceReceiver records when playback pauses.
 */
public class AudioItem implements Parcelable {
    public AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
