/*
 * Gathers a user's profile, level, mount, nameplate, platform role and headwear fields into one
 * map and stores it in the caller's extension map under the user's uid.
 */
package com.pelmebex.core.utils;

import androidx.annotation.NonNull;

import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.user.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ExtensionUtils {
    public static void setupExtension(@NonNull Map<String,Object> extension, @NonNull UserInfo info){
        HeadWearInfo headwearBean = info.getUserHeadwear();
        UserLevelVo userLevelVo = info.getUserLevelVo();
        CarInfo carBean = info.getCarInfo();
        Map<String,Object> infoMap = new HashMap<>();

        //用户信息、等级、坐骑信息
        infoMap = info.toMap(infoMap,info);
        // Each toMap call returns the map to keep filling, so the result is reassigned rather than
        // assuming the same instance grows.
        if (userLevelVo != null){
            infoMap = userLevelVo.toMap(infoMap);
        }
        if (carBean != null){
            infoMap = carBean.toMap(infoMap,carBean);
        }

        if (!TextUtils.isEmptyText(info.getNameplateWord())) {
            infoMap.put(UserInfo.NAMEPLATE_WORD,info.getNameplateWord());
        }
        if (!TextUtils.isEmptyText(info.getNameplatePic())) {
            infoMap.put(UserInfo.NAMEPLATE_PIC,info.getNameplatePic());
        }
        infoMap.put("platformRole", info.getPlatformRole());

        // Headwear fields are added only when headwear exists and its status equals 1.
        if (headwearBean != null && headwearBean.getStatus() == 1){
            infoMap = headwearBean.toMap(infoMap);
        }

        if (infoMap.size() > 0){
            // Keyed by String.valueOf(uid), so uid 1001 gives "1001"; an existing entry under that
            // key is replaced.
            extension.put(String.valueOf(info.getUid()),infoMap);
        }
    }
}
