package com.sylarex.newthinker.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.gl.DeviceMainType;
import com.sylarex.newthinker.enumdata.ConditionDevType;

/**
 * One entry of the scene-condition device list: a device (or a pseudo entry such as timer, valid
 * time, security mode, location) that can trigger or limit a scene, with the flags that say
 * whether it is already used by the scene being edited. Passed between screens as an Intent extra.
 */
public class ConditionDevInfo implements Parcelable {
    public ConditionDevType type;
    /** Section title of the list (the kind of device). */
    public String title;
    public String name;
    public DeviceMainType mMainType;
    public String md5;
    public int mSubId;
    public int subType;
    public int devId;
    public int roomId;
    public String roomName;
    /** Already added to the scene being edited, as trigger or as limit. */
    public boolean hasAdd;
    public boolean isTriggerAdd;
    public boolean isLimitAdd;
    /** Safe (remote-control) mode of a scene panel, read when the list was built. */
    public boolean isRcMode;

    public ConditionDevInfo() {
    }

    protected ConditionDevInfo(Parcel in) {
        int t = in.readInt();
        type = t < 0 ? null : ConditionDevType.values()[t];
        title = in.readString();
        name = in.readString();
        int m = in.readInt();
        mMainType = m < 0 ? null : DeviceMainType.values()[m];
        md5 = in.readString();
        mSubId = in.readInt();
        subType = in.readInt();
        devId = in.readInt();
        roomId = in.readInt();
        roomName = in.readString();
        hasAdd = in.readByte() != 0;
        isTriggerAdd = in.readByte() != 0;
        isLimitAdd = in.readByte() != 0;
        isRcMode = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(title);
        dest.writeString(name);
        dest.writeInt(mMainType == null ? -1 : mMainType.ordinal());
        dest.writeString(md5);
        dest.writeInt(mSubId);
        dest.writeInt(subType);
        dest.writeInt(devId);
        dest.writeInt(roomId);
        dest.writeString(roomName);
        dest.writeByte((byte) (hasAdd ? 1 : 0));
        dest.writeByte((byte) (isTriggerAdd ? 1 : 0));
        dest.writeByte((byte) (isLimitAdd ? 1 : 0));
        dest.writeByte((byte) (isRcMode ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConditionDevInfo> CREATOR = new Creator<ConditionDevInfo>() {
        @Override
        public ConditionDevInfo createFromParcel(Parcel in) {
            return new ConditionDevInfo(in);
        }

        @Override
        public ConditionDevInfo[] newArray(int size) {
            return new ConditionDevInfo[size];
        }
    };
}
