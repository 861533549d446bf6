/*
 * Data bean for one row in a follow or fans list. It is Serializable so it can travel inside
 * AttentionItem. Lombok @Data generates its accessors, equals, hashCode and toString from all of
 * these fields.
 */
package com.pelmebex.core.user.bean;

import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.vip.UserVipInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p> 关注列表或粉丝列表里数据
 * </p>
 */
@Data
@EqualsAndHashCode
public class AttentionInfo implements Serializable {

    public String nick;
    public long fansNum;
    public long uid;
    public String avatar;
    public boolean valid;
    private int operatorStatus;
    private int type;
    private String title;
    private RoomInfo userInRoom;
    public List<Long> uidList;
    public NobleInfo nobleUsers;
    public UserLevelVo userLevelVo;
    public boolean newUser;
    private int gender;
    private String userDesc;
    /**
     * isOfficial() compares this value with UserInfo.USER_TYPE_OFFICIAL.
     */
    private int defUser;
    private UserVipInfo userVipInfoVO;
    private String userInfoCardPic;
    private String roomUid;

    /**
     * This returns true only when defUser equals the official user type constant.
     */
    public boolean isOfficial() {
        return defUser == UserInfo.USER_TYPE_OFFICIAL;
    }

}
