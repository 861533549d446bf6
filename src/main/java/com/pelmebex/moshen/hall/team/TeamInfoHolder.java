/*
 * Holds one process-wide team id and a LiveData slot for that team's info. init starts a session
 * with a fresh LiveData, and clear drops both values.
 */
package com.pelmebex.moshen.hall.team;

import androidx.lifecycle.MutableLiveData;

import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;

public class TeamInfoHolder {

    private String teamId;
    private MutableLiveData<HTeamInfo> teamInfoLiveData;

    public static TeamInfoHolder getInstance() {
        return TeamInfoHolder.SingletonHolder.INSTANCE;
    }


    public void init(String teamId) {
        this.teamId = teamId;
        this.teamInfoLiveData = new MutableLiveData<>();
    }


    public void clear() {
        this.teamId = null;
        this.teamInfoLiveData = null;
    }


    /**
     * The nested class delays creating the instance until getInstance is first called, and JVM
     * class initialization makes that creation happen once.
     */
    private static final class SingletonHolder {
        public static final TeamInfoHolder INSTANCE = new TeamInfoHolder();
    }

}
