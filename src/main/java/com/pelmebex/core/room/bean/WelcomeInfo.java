/*
 * Holds a welcome-message template together with the target user's nick, uid and three display
 * flags. The template may contain a nick placeholder. getLastConent and getNextContent split the
 * template at the first placeholder, so the nick can be placed between the text before it and the
 * text after it. Each split method logs the part it returns.
 */
package com.pelmebex.core.room.bean;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.log.LogUtil;

public class WelcomeInfo {
    /**
     * Marks where the nick goes in content; splitting uses only its first occurrence.
     */
    private static final String NICK_FLAG = "${nick}";
    private String targetNick;
    private long targetUid;
    private String content;
    private boolean isFans;
    private boolean connecting;
    private boolean showAttentedBtn;


    /**
     * 返回文案中昵称占位符之后的部分，没有占位符时返回空串
     */
    public String getNextContent() {

        String nextContent = null;
        try {
            if (!TextUtils.isEmpty(content) && content.contains(NICK_FLAG)) {
                // Skips past the placeholder: for content "Hi ${nick}, welcome" this returns ",
                // welcome".
                nextContent = content.substring(content.indexOf(NICK_FLAG) + NICK_FLAG.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing content or a missing placeholder leaves null here, and that becomes an empty
        // string, so callers never get null.
        if (nextContent == null) {
            nextContent = "";
        }
        LogUtil.print("nextContent:" + nextContent);
        return nextContent;
    }

    /**
     * 返回文案中昵称占位符之前的部分，为空时返回“欢迎”
     */
    public String getLastConent() {
        String lastContent = null;

        try {
            if (!TextUtils.isEmpty(content) && content.contains(NICK_FLAG)) {
                // Takes everything before the first placeholder; for "Hi ${nick}" it returns "Hi
                // ".
                lastContent = content.substring(0, content.indexOf(NICK_FLAG));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to 欢迎 both when there is no placeholder and when the placeholder sits at the
        // very start, because both cases leave an empty prefix.
        if (TextUtils.isEmpty(lastContent)) {
            lastContent = "欢迎";
        }
        LogUtil.print("lastContent:" + lastContent);
        return lastContent;
    }




    public String getTargetNick() {
        return targetNick;
    }


    public long getTargetUid() {
        return targetUid;
    }


    public String getContent() {
        return content;
    }


    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }


    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isShowAttentedBtn() {
        return showAttentedBtn;
    }

    public void setShowAttentedBtn(boolean showAttentedBtn) {
        this.showAttentedBtn = showAttentedBtn;
    }

}
