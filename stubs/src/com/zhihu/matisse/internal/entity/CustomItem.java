// Stand-in for Matisse (com.zhihu.matisse): one media item shown in the preview pager: its path or URL, its file
// type (0 still image, 1 GIF, -1 other) and its format.
package com.zhihu.matisse.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CustomItem implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private int fileType = -1;
    private String format;

    public CustomItem() {
    }

    protected CustomItem(Parcel in) {
        path = in.readString();
        fileType = in.readInt();
        format = in.readString();
    }

    public static final Creator<CustomItem> CREATOR = new Creator<CustomItem>() {
        @Override
        public CustomItem createFromParcel(Parcel in) {
            return new CustomItem(in);
        }

        @Override
        public CustomItem[] newArray(int size) {
            return new CustomItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(fileType);
        dest.writeString(format);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
