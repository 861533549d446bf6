// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoImpl implements NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final GenderEnum gender;

    UserInfoImpl(String account, String name, String avatar, GenderEnum gender) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender == null ? GenderEnum.UNKNOWN : gender;
    }

    @Override public String getAccount() { return account; }
    @Override public String getName() { return name; }
    @Override public String getAvatar() { return avatar; }
    @Override public GenderEnum getGenderEnum() { return gender; }
    /**
     * Always null here, unlike the SDK, which returns the user's stored extension.
     */
    @Override public String getExtension() { return null; }
}
