// Stand-in for the JdPlay speaker SDK (proprietary, not served): a category of the music catalogue.
package com.judian.support.jdplay.api.data.resource;

import android.os.Parcel;
import android.os.Parcelable;

/** A category as published to the catalogue: its own id (which a parcelled copy keeps), name and song list type. */
public class BCategory implements Parcelable {
    private static int lastId;
    private final int id;
    private final String name;
    private final int songListType;

    public BCategory(String name, int songListType) {
        this(nextId(), name, songListType);
    }

    private BCategory(int id, String name, int songListType) {
        this.id = id;
        this.name = name;
        this.songListType = songListType;
    }

    private static synchronized int nextId() {
        return ++lastId;
    }

    /** The catalogue's key for this category. */
    public int getId() {
        return id;
    }

    /** One of the {@link SongListType} ids. */
    public int getSongListType() {
        return songListType;
    }

    /** The name, as a list row shows the category. */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(songListType);
    }

    public static final Creator<BCategory> CREATOR = new Creator<BCategory>() {
        @Override
        public BCategory createFromParcel(Parcel source) {
            return new BCategory(source.readInt(), source.readString(), source.readInt());
        }

        @Override
        public BCategory[] newArray(int size) {
            return new BCategory[size];
        }
    };
}
