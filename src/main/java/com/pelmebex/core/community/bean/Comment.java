/*
 * Bean for one comment on a dynamic. It holds author details, the target user, flags for thread
 * starter and self, and a nested ReplyResult that holds the replies. The reply accessors treat a
 * missing replyInfo or a missing list as having no replies. getReplyInfo creates a ReplyResult on
 * demand and keeps it. getReplyList returns a fresh empty list without storing it. getItemReply
 * returns null for any position outside the list. isEmptyReply checks the same nesting without
 * creating anything.
 */
package com.pelmebex.core.community.bean;

import com.pelmebex.core.community.bean.comment.Reply;
import com.pelmebex.core.community.bean.comment.ReplyResult;
import com.pelmebex.core.vip.UserVipInfo;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Comment {

    private String avatar;
    private String cacheNextReplyId;
    private long commentId;
    private String communityAvatar;
    private String content;
    private long createTime;
    private long dynamicId;
    private int gender;
    private String imageUrl;
    private String nick;
    private long parentId;
    private long publishTime;
    private ReplyResult replyInfo;
    private long toUid;
    private String toCommunityNick;
    private int type;
    private long uid;
    private int age;
    private int uploadFlag;
    /**
     * 是否为楼主
     */
    private boolean landLordFlag;
    private UserVipInfo userVipInfoVO;

    /**
     * 是否为自己
     */
    private boolean owner;

    /**
     * 添加回复
     */
    public void addReply(Reply reply) {
        // Creates and keeps a ReplyResult when none exists, following the same lazy rule as
        // getReplyInfo.
        if (replyInfo == null) {
            replyInfo = new ReplyResult();
        }
        List<Reply> replyList = replyInfo.getReplyList();
        if (replyList == null) replyList = new ArrayList<>();
        replyList.add(reply);
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCacheNextReplyId() {
        return cacheNextReplyId;
    }

    /**
     * 评论id
     */
    public long getCommentId() {
        return commentId;
    }

    public String getCommunityAvatar() {
        return communityAvatar;
    }

    /**
     * 内容
     */
    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public int getGender() {
        return gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Bounds-checked lookup: with two replies, positions 0 and 1 return them, while -1 or 2 return
     * null. A missing holder or an empty list also returns null.
     */
    public Reply getItemReply(int position) {
        if (replyInfo != null) {
            List<Reply> replyList = replyInfo.getReplyList();
            if (!CollectionUtils.isEmpty(replyList)) {
                if (position >= 0 && position < replyList.size()) {
                    return replyList.get(position);
                }
            }
        }
        return null;
    }

    public String getNick() {
        return nick;
    }

    /**
     * 父评论id
     */
    public long getParentId() {
        return parentId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /**
     * 回复的评论信息
     */
    public ReplyResult getReplyInfo() {
        // Unlike getReplyList and isEmptyReply, this accessor stores the ReplyResult it creates,
        // so later calls and addReply share that same object.
        if (replyInfo == null) {
            replyInfo = new ReplyResult();
        }
        return replyInfo;
    }

    public List<Reply> getReplyList() {
        // Reads through replyInfo without creating it. A null holder or a null list yields a new
        // empty list that is not stored, so adding to that list does not change this comment.
        List<Reply> replyList = replyInfo != null ? replyInfo.getReplyList() : null;
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        return replyList;
    }

    public String getToCommunityNick() {
        return toCommunityNick;
    }

    /**
     * 被评论人uid
     */
    public long getToUid() {
        return toUid;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public UserVipInfo getUserVipInfoVO() {
        return userVipInfoVO;
    }

    public boolean isEmptyReply() {
        // True when replyInfo is absent or CollectionUtils reports its list as empty; this never
        // creates replyInfo.
        return replyInfo == null || CollectionUtils.isEmpty(replyInfo.getReplyList());
    }

    public boolean isLandLordFlag() {
        return landLordFlag;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCacheNextReplyId(String cacheNextReplyId) {
        this.cacheNextReplyId = cacheNextReplyId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommunityAvatar(String communityAvatar) {
        this.communityAvatar = communityAvatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandLordFlag(boolean landLordFlag) {
        this.landLordFlag = landLordFlag;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReplyInfo(ReplyResult replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setToCommunityNick(String toCommunityNick) {
        this.toCommunityNick = toCommunityNick;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUserVipInfoVO(UserVipInfo userVipInfoVO) {
        this.userVipInfoVO = userVipInfoVO;
    }
}
