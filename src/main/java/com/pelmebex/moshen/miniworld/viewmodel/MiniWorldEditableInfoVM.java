/*
 * An immutable Parcelable holding a world's editable fields as Strings plus a limited flag. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.pelmebex.moshen.miniworld.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The editable part of a world's details, handed to MiniWorldEditActivity in its Intent.
 */
public class MiniWorldEditableInfoVM implements Parcelable {

    /**
     * The ids are kept as Strings too, so every field except limited goes through the Parcel as a
     * String.
     */
    private final String worldId, ownerUid, classifyName, classifyId, name, description, notice, cover;
    private final boolean limited;

    public MiniWorldEditableInfoVM(String worldId, String ownerUid, String classifyName, String classifyId,
                                   String name, String description, String notice, String cover, boolean limited) {
        this.worldId = worldId;
        this.ownerUid = ownerUid;
        this.classifyName = classifyName;
        this.classifyId = classifyId;
        this.name = name;
        this.description = description;
        this.notice = notice;
        this.cover = cover;
        this.limited = limited;
    }

    protected MiniWorldEditableInfoVM(Parcel in) {
        // The argument order must match writeToParcel field for field; swapping two writes
        // silently swaps those two values after unparcelling.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    /**
     * Android looks up this static CREATOR by reflection to rebuild the object from an Intent;
     * without it, unparcelling fails.
     */
    public static final Creator<MiniWorldEditableInfoVM> CREATOR = new Creator<MiniWorldEditableInfoVM>() {
        @Override
        public MiniWorldEditableInfoVM createFromParcel(Parcel in) {
            return new MiniWorldEditableInfoVM(in);
        }

        @Override
        public MiniWorldEditableInfoVM[] newArray(int size) {
            return new MiniWorldEditableInfoVM[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(worldId);
        dest.writeString(ownerUid);
        dest.writeString(classifyName);
        dest.writeString(classifyId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(notice);
        dest.writeString(cover);
        // The boolean is written as a byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (limited ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    public String getWorldId() {
        return worldId;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getNotice() {
        return notice;
    }

    public String getCover() {
        return cover;
    }

    public boolean isLimited() {
        return limited;
    }
}
