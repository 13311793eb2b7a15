// Stand-in for the JdPlay speaker SDK (proprietary, not served): a category of the music catalogue.
package com.judian.support.jdplay.api.data.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class BCategory implements Parcelable {
    private final int songListType;

    public BCategory(int songListType) {
        this.songListType = songListType;
    }

    /** One of the {@link SongListType} ids. */
    public int getSongListType() {
        return songListType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(songListType);
    }

    public static final Creator<BCategory> CREATOR = new Creator<BCategory>() {
        @Override
        public BCategory createFromParcel(Parcel source) {
            return new BCategory(source.readInt());
        }

        @Override
        public BCategory[] newArray(int size) {
            return new BCategory[size];
        }
    };
}
