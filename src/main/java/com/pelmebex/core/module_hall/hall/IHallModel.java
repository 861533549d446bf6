/*
 * Declares the hall and clan operations that HallModel implements: each request returns an RxJava
 * Single, and getHallId returns the locally held hall id. Several parameter names here differ from
 * what the implementation actually sends, so go by HallModel's Api mapping.
 */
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

import io.reactivex.Single;

import java.util.List;

public interface IHallModel {

    Single<String> applyJoinHall(long hallId);

    /**
     * In HallModel the ticket string becomes the full request URL, and agree is sent as the type
     * query parameter.
     */
    Single<ApplyResult> dealApply(String ticket, int agree);

    Single<ListMemberInfo> getAllMembers(long hallId, int pageNum, int pageSize);

    Single<ListMemberInfo> getClanAllMembers(long roomUid, int pageNum, int pageSize);

    Single<List<HallInfo>> getClanHallList(long roomUid);

    Single<List<AuthInfo>> getHallAuths(long currentUid, long targetUid, int roleType);

    long getHallId();

    Single<HallInfo> getHallInfo(long currentUid, long hallId);

    Single<ListMemberInfo> getHallManager(long hallId);

    /**
     * HallModel forwards this value as managerUid, not as a hall id.
     */
    Single<List<AuthInfo>> getHallManagerAuths(long hallId);

    Single<List<OptionInfo>> getHallMenusByUid(long currentUid);

    Single<OwnerHallInfo> getOwnerHallInfo(long roomUid);

    Single<List<SuperAdminInfo>> getRoomSuperAdminList(long uid);

    Single<List<SuperAdminHall>> getSuperAdminHallList(long clanId, long uid);

    Single<ClanAndHallInfo> getUserHallAndClan(long uid);

    Single<String> inviteMember(long hallId, long targetUid);

    /**
     * No scope id is passed; HallModel uses the logged-in user's uid.
     */
    Single<ListMemberInfo> queryMembers(String queryStr, int pageNum, int pageSize);

    Single<String> quit(long hallId);

    Single<String> removeFromHall(long hallId, long targetUid);

    Single<String> removeManager(long targetUid, long hallId);
    
    Single<String> removeSuperAdmin(long targetNo);

    /**
     * HallModel sends targetNo as the erbanNo query parameter.
     */
    Single<SuperAdminInfo> searchSuperAdminInfo(long targetNo);

    Single<String> setHallManagerAuths(long hallManagerUid, long hallId, String authIdList);

    Single<String> setManager(long targetUid, long hallId);

    Single<String> setSuperAdmin(String targetUids, long clanId);

    Single<List<SuperAdminInfo>> getClanSuperAdminList(long clanId);
}
