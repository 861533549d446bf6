/*
 * Toggles the seat at position when its menu item is tapped. A muted seat is opened, unless the
 * user is a super admin, who only sees a toast. An open seat is first reported to operateRoom with
 * CLOSE_MIC and then closed.
 */
package com.pelmebex.moshen.avroom.fragment

import com.pelmebex.core.bean.RoomMicInfo
import com.pelmebex.core.super_admin.model.SuperAdminModel
import com.pelmebex.core.super_admin.util.SuperAdminUtil
import com.pelmebex.moshen.avroom.presenter.BaseRoomPresenter
import com.pelmebex.moshen.ui.widget.DialogMenuItem
import com.pelmebex.xchat_android_library.utils.ToastUtils

class MicMenuClickListener(private val info: RoomMicInfo, private val fragment: BaseRoomFragment<*, *>, private val position: Int):
	DialogMenuItem.MicMenuListener {

	override fun onClick() {
		if (info.isMicMute){
			if (SuperAdminUtil.isSuperAdmin()) {
				ToastUtils.showToast("超管不能操作")
				return
			}
			(fragment.getMvpPresenter() as BaseRoomPresenter?)?.openMicroPhone(position)
		}else{
			(fragment.getMvpPresenter() as BaseRoomPresenter?)?.operateRoom(SuperAdminModel.CLOSE_MIC)
			(fragment.getMvpPresenter() as BaseRoomPresenter?)?.closeMicroPhone(position)
		}
	}
}
