/*
 * Describes each runtime permission group the settings screen can show, with a Chinese alias, a
 * description, an icon and the permission strings it covers. findByName maps one permission string
 * back to its group.
 */
package com.pelmebex.moshen.ui.setting.bean

import android.Manifest
import androidx.annotation.DrawableRes
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R

/**
 * 权限信息实体
 */
enum class PermissionEntity(val alias: String, val description: String,
                            @DrawableRes var icon: Int = R.drawable.icon_permission_common,
                            val permissionName: Array<String>,) {
    PHONE("电话", "读取通话状态、移动网络信息和设备信息",
            R.drawable.icon_permission_phone, arrayOf(Manifest.permission.READ_PHONE_STATE)),
    LOCATOIN("位置", "访问大致位置（通过网络定位）",
            R.drawable.icon_permission_location, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
    CONTACT("联系人", "获取系统中通讯录信息",
            R.drawable.icon_permission_common, arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS)),
   MICROPHONE("录音", "录制音频" , R.drawable.icon_permission_mic, arrayOf(Manifest.permission.RECORD_AUDIO)),
    CAMERA("相机", "拍摄相片或录制视频", R.drawable.icon_permission_camera, arrayOf(Manifest.permission.CAMERA)),
    STORAGE("存储", "读取手机存储，修改/删除手机储存", R.drawable.icon_permission_storage, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)),;

    companion object {
        /**
         * Returns null for empty text. Otherwise it scans the entries in declaration order and
         * returns the first whose array contains the name, so a permission listed in two entries
         * maps to the earlier one. For example, WRITE_CONTACTS resolves to CONTACT, and a
         * permission found in no array gives null.
         */
        fun findByName(name: String):PermissionEntity?{
            if (TextUtils.isEmptyText(name)){
                return  null
            }
            for (info in PermissionEntity.values()){
                if (info.permissionName.contains(name)){
                    return info
                }
            }
            return  null
        }

    }
}
