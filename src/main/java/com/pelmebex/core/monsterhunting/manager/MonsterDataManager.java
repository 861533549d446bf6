/*
 * Keeps monster data in one shared instance: a list of initial monster entries that callers set
 * and read, and a map from room uid to MonsterInfo. getCurrentRoomMonsterInfo takes the current
 * room's uid from AvRoomDataManager and looks it up in that map. It returns null when no room is
 * set or nothing was stored for that uid.
 */
package com.pelmebex.core.monsterhunting.manager;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.monsterhunting.bean.MonsterInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterInitInfo;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <p> 怪物数据管理与获取
 */
public class MonsterDataManager {

    private static MonsterDataManager mInstance;
    private List<MonsterInitInfo> list;
    private MonsterInfo monsterInfo;
    /**
     * Hashtable synchronizes each get and put. It rejects null values, so setMonsterInfo with a
     * null monsterInfo throws NullPointerException instead of clearing the entry.
     */
    private volatile Map<Long, MonsterInfo> monsterInfoMap = new Hashtable<>();

    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static MonsterDataManager get() {
        if (mInstance == null) {
            synchronized (MonsterDataManager.class) {
                if (mInstance == null)
                    mInstance = new MonsterDataManager();
            }
        }
        return mInstance;
    }

    /**
     * 获取当前房间的怪物信息
     */
    public MonsterInfo getCurrentRoomMonsterInfo() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null)
            return null;
        return getMonsterInfo(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
    }

    public List<MonsterInitInfo> getList() {
        return list;
    }

    public MonsterInfo getMonsterInfo(long mRoomUid) {
        return monsterInfoMap.get(mRoomUid);
    }

    public void setList(List<MonsterInitInfo> list) {
        this.list = list;
    }

    public void setMonsterInfo(long mRoomUid, MonsterInfo monsterInfo) {
        monsterInfoMap.put(mRoomUid, monsterInfo);
    }


}
