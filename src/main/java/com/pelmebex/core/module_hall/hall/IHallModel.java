package com.pelmebex.core.module_hall.hall;

import com.pelmebex.core.module_hall.hall.bean.ApplyResult;
import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.core.module_hall.hall.bean.ClanAndHallInfo;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.OptionInfo;
import com.pelmebex.core.module_hall.hall.bean.OwnerHallInfo;
import com.pelmebex.core.module_hall.hall.bean.SuperAdminHall;
import com.pelmebex.core.module_hall.hall.bean.SuperAdminInfo;

import io.reactivex.v;

import java.util.List;

/**
 * Hall, clan and super-admin operations. Methods without a uid argument act as the logged-in user.
 * Parameter names here do not always match those in the implementation.
 */
public interface IHallModel {

    v<String> applyJoinHall(long hallId);

    v<ApplyResult> dealApply(String ticket, int agree);

    v<ListMemberInfo> getAllMembers(long hallId, int pageNum, int pageSize);

    v<ListMemberInfo> getClanAllMembers(long roomUid, int pageNum, int pageSize);

    v<List<HallInfo>> getClanHallList(long roomUid);

    v<List<AuthInfo>> getHallAuths(long currentUid, long targetUid, int roleType);

    /**
     * 0 means the user is in no hall or is logged out.
     */
    long getHallId();

    v<HallInfo> getHallInfo(long currentUid, long hallId);

    v<ListMemberInfo> getHallManager(long hallId);

    /**
     * The argument is sent as the manager uid, despite its name here.
     */
    v<List<AuthInfo>> getHallManagerAuths(long hallId);

    v<List<OptionInfo>> getHallMenusByUid(long currentUid);

    v<OwnerHallInfo> getOwnerHallInfo(long roomUid);

    v<List<SuperAdminInfo>> getRoomSuperAdminList(long uid);

    v<List<SuperAdminHall>> getSuperAdminHallList(long clanId, long uid);

    v<ClanAndHallInfo> getUserHallAndClan(long uid);

    v<String> inviteMember(long hallId, long targetUid);

    v<ListMemberInfo> queryMembers(String queryStr, int pageNum, int pageSize);

    v<String> quit(long hallId);

    v<String> removeFromHall(long hallId, long targetUid);

    /**
     * Argument order is target first, then hall.
     */
    v<String> removeManager(long targetUid, long hallId);
    
    v<String> removeSuperAdmin(long targetNo);

    v<SuperAdminInfo> searchSuperAdminInfo(long targetNo);

    v<String> setHallManagerAuths(long hallManagerUid, long hallId, String authIdList);

    v<String> setManager(long targetUid, long hallId);

    v<String> setSuperAdmin(String targetUids, long clanId);

    v<List<SuperAdminInfo>> getClanSuperAdminList(long clanId);
}
