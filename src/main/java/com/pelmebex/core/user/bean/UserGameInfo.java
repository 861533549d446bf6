/*
 * Holds one user's record for a game (owner uid, game id, win count, picture and a first flag)
 * with plain getters and setters, and toString prints every field in one line.
 */
package com.pelmebex.core.user.bean;

/**
 * 用户游戏信息
 * data:游戏id、胜场数、游戏图片、是否为第一个（前台不需要展示）
 **/
public class UserGameInfo {
    /**
     * uid : 100942
     * gameId : 1KJBABMJ6W33
     * winCount : 3
     * first : false
     */

    private int uid;
    /**
     * A String because the sample id mixes letters and digits.
     */
    private String gameId;
    private int winCount;
    private String gamePicture;
    private boolean first;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGamePicture() {
        return gamePicture;
    }

    public void setGamePicture(String gamePicture) {
        this.gamePicture = gamePicture;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    /**
     * The class comment says first is not shown in the front end; this class only carries it.
     */
    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null gameId or gamePicture prints as null inside the quotes
        // rather than throwing.
        return "UserGameInfo{" +
                "uid=" + uid +
                ", gameId='" + gameId + '\'' +
                ", winCount=" + winCount +
                ", gamePicture='" + gamePicture + '\'' +
                ", first=" + first +
                '}';
    }
}
