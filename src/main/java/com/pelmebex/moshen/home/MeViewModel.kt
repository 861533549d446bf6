/*
 * Supplies the data for a personal-center screen. Each loader calls HomeModel inside safeLaunch
 * and writes to a private MutableLiveData, which the view reads through a read-only LiveData
 * getter. refresh starts the banner, center-entry and game loads, while the anchor grade loads on
 * its own call. Center entries and games are grouped into rows before they are published, and a
 * failed load publishes null.
 */
package com.pelmebex.moshen.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.home.model.HomeModel
import com.pelmebex.core.room.bean.MeCenterInfo
import com.pelmebex.core.room.game.GameInfo
import com.pelmebex.core.user.bean.AnchorGradeInfo
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewModel

class MeViewModel : BaseViewModel() {

    private val mutableBannerInfo = MutableLiveData<List<BannerInfo>?>()
    val bannerInfo: LiveData<List<BannerInfo>?>
        get() = mutableBannerInfo

    private val mutableMeCenterInfo = MutableLiveData<List<List<MeCenterInfo>>?>()
    val meCenterInfo: LiveData<List<List<MeCenterInfo>>?>
        get() = mutableMeCenterInfo

    private val mutableGameList = MutableLiveData<List<List<GameInfo>>?>()
    val gameList: LiveData<List<List<GameInfo>>?>
        get() = mutableGameList

    private val mutableAnchorGrade = MutableLiveData<AnchorGradeInfo?>()
    val anchorGrade: LiveData<AnchorGradeInfo?>
        get() = mutableAnchorGrade

    private fun loadBannerInfo() {
        safeLaunch(block = {
            mutableBannerInfo.value = HomeModel.getHomeBanner("10")
        },
            onError = {
                mutableBannerInfo.value = null
            })
    }

    private fun loadGameList() {
        // Games are published four per row, so ten games become rows of 4, 4 and 2.
        safeLaunch(block = {
            val gameList = HomeModel.getGameList()
            mutableGameList.value = splitIntoRows(gameList, 4)
        },
            onError = {
                mutableGameList.value = null
            })
    }

    private fun loadMeCenterInfoList() {
        // Center entries are grouped eight per row.
        safeLaunch(block = {
            val result = HomeModel.requestMeCenterInfoList()
            mutableMeCenterInfo.value = splitIntoRows(result,8)
        },
            onError = {
                mutableMeCenterInfo.value = null
            })
    }

    /**
     * needToast changes only the failure path: it shows the error message, and the grade is
     * cleared to null in either case.
     */
    fun loadAnchorGradeInfo(needToast:Boolean = false){
        safeLaunch(block = {
            val result = HomeModel.getAnchorGradeInfo()
            mutableAnchorGrade.value = result
        },
            onError = {
                if (needToast){
                    it.message.toast()
                }
                mutableAnchorGrade.value = null
            })
    }


    // Splits the list into consecutive rows of at most rowSize items
    private fun <T> splitIntoRows(list: List<T>?, rowSize: Int): List<List<T>> {
        val rows = mutableListOf<MutableList<T>>()
        // A null or empty source gives an empty list rather than null, so a successful load with
        // no items stays distinct from a failed one.
        if (list.isNullOrEmpty()){
            return rows
        }
        for (i in list.indices) {
            val row = when {
                // Each index divisible by rowSize opens a new row. With rowSize 4, index 4 starts
                // the second row and indices 5 to 7 join it, so rowSize must be positive.
                i % rowSize == 0 -> mutableListOf<T>().also { rows.add(it) }
                rows.isNotEmpty() -> rows[rows.size - 1]
                else -> null
            }
            row?.add(list[i])
        }
        return rows
    }

    /**
     * The three loads are launched independently, so they may finish in any order.
     */
    fun refresh(){
        loadBannerInfo()
        loadMeCenterInfoList()
        loadGameList()
    }

}
