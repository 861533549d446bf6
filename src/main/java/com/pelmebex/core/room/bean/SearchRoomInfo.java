/*
 * Extends room data with owner fields for one room-search result row, and tells a multi-type
 * adapter whether that row is a banner or a normal room. Instances pass between components through
 * Parcelable. writeToParcel writes the parent's fields first and then this class's own, and the
 * Parcel constructor reads them back in the same order, so the two must change together. Only some
 * fields are parceled: birth, nobleUsers, userLevelVo and newUser are not written, so they come
 * back with their default values.
 */
package com.pelmebex.core.room.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述:房间搜索返回的对象
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SearchRoomInfo extends RoomInfo implements Parcelable, MultiItemEntity {
    public static final int BANNER = 1;
    public static final int NORMAL = 2;

    private int defUser;
    private long erbanNo;
    public String badge;
    private long birth;
    private int cpState;

    public boolean hasPrettyErbanNo;

    public NobleInfo nobleUsers;
    /**
     * 等级
     */
    public UserLevelVo userLevelVo;
    private ArrayList<BannerInfo> bannerInfos;
    /**
     * 是否是新用户
     */
    public boolean newUser;

    public boolean isOfficial() {
        return defUser == UserInfo.USER_TYPE_OFFICIAL;
    }

    @Override
    public int getItemType() {
        // Any non-empty bannerInfos list makes the row a BANNER item; a null or empty list gives
        // NORMAL.
        return CollectionUtils.isEmpty(bannerInfos) ? NORMAL : BANNER;
    }

    @Override
    public String getNick() {
        // Overrides the parent getter so callers never receive null; a null or empty nick becomes
        // an empty string.
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    /**
     * Builds a coloured nickname. Owners with a pretty number get a fixed colour across the whole
     * nick, and everyone else gets the caller's colour. A null or empty nick yields an empty,
     * uncoloured span.
     */
    public SpannableString getNick(int normalTextColor) {
        if (TextUtils.isEmpty(nick)) {
            return new SpannableString("");
        }

        SpannableString style = new SpannableString(nick);
        if (hasPrettyErbanNo) {
            // The span runs from 0 to nick.length(), so it covers every character; for a
            // five-letter nick it spans indices 0 to 5.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB5335")), 0, nick.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            style.setSpan(new ForegroundColorSpan(normalTextColor), 0, nick.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.defUser);
        dest.writeLong(this.erbanNo);
        dest.writeString(this.badge);
        dest.writeInt(this.cpState);
        // The flag is written as a single byte, 1 or 0, and the constructor turns any nonzero byte
        // back into true.
        dest.writeByte(this.hasPrettyErbanNo ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.bannerInfos);
    }

    public SearchRoomInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; super(in) must come first
     * because the parent's fields were written first.
     */
    protected SearchRoomInfo(Parcel in) {
        super(in);
        this.defUser = in.readInt();
        this.erbanNo = in.readLong();
        this.badge = in.readString();
        this.cpState = in.readInt();
        this.hasPrettyErbanNo = in.readByte() != 0;
        // BannerInfo.CREATOR rebuilds the list that writeTypedList wrote; a null list was written
        // as absent and reads back as null.
        this.bannerInfos = in.createTypedArrayList(BannerInfo.CREATOR);
    }

    /**
     * Lets the framework rebuild instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<SearchRoomInfo> CREATOR = new Parcelable.Creator<SearchRoomInfo>() {
        @Override
        public SearchRoomInfo createFromParcel(Parcel source) {
            return new SearchRoomInfo(source);
        }

        @Override
        public SearchRoomInfo[] newArray(int size) {
            return new SearchRoomInfo[size];
        }
    };
}
