/*
 * Fetches fan-team data from FansTeamModel in coroutines started by safeLaunch and publishes each
 * result to its own LiveData. Each result is exposed read-only, so only this class writes it, and
 * each load method runs independently of the others.
 */
package com.pelmebex.moshen.fansteam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.fansteam.FansTeamInfo
import com.pelmebex.core.fansteam.FansTeamInitInfo
import com.pelmebex.core.fansteam.FansTeamJoinInfo
import com.pelmebex.core.fansteam.FansTeamJoinedInfo
import com.pelmebex.core.fansteam.FansTeamModel
import com.pelmebex.moshen.base.BaseViewModel

class FansTeamViewModel : BaseViewModel() {

    private val joinInfoData = MutableLiveData<FansTeamJoinInfo>()

    val joinInfo: LiveData<FansTeamJoinInfo> = joinInfoData

    private val initInfoData = MutableLiveData<FansTeamInitInfo>()

    val initInfo: LiveData<FansTeamInitInfo> = initInfoData

    private val joinedInfoData = MutableLiveData<FansTeamJoinedInfo>()

    val joinedInfo: LiveData<FansTeamJoinedInfo> = joinedInfoData

    /**
     * Every value carries the requested page number, whether the load succeeded or failed.
     */
    private val joinListData = MutableLiveData<ListResult<FansTeamInfo>>()

    val joinList: LiveData<ListResult<FansTeamInfo>> = joinListData

    private val exitSuccessData = MutableLiveData<Boolean>()

    val exitSuccess: LiveData<Boolean> = exitSuccessData

    fun loadFansTeamInitInfo() {
        safeLaunch {
            initInfoData.value = FansTeamModel.getFansTeamInitInfo()
        }
    }

    fun loadTeamJoinInfo() {
        safeLaunch {
            joinInfoData.value = FansTeamModel.getFansTeamJoinInfo()
        }
    }

    fun loadTeamTaskInfo() {
        safeLaunch {
            joinedInfoData.value = FansTeamModel.getFansTeamTaskInfo()
        }
    }

    fun loadJoinFansTeamList(pageNum: Int, pageSize: Int) {
        // Only this loader supplies onError, so a failed page still emits
        // ListResult.failed(pageNum) for observers.
        safeLaunch(onError = {
            joinListData.value = ListResult.failed(pageNum)
        }) {
            joinListData.value =
                ListResult.success(FansTeamModel.getJoinFansTeamList(pageNum, pageSize), pageNum)
        }
    }

    fun exitFansTeam() {
        safeLaunch {
            // If this throws, the next line is skipped. exitSuccess becomes true only after the
            // exit completes, and it is never set to false here.
            FansTeamModel.outFansTeam()
            exitSuccessData.value = true
        }
    }
}
