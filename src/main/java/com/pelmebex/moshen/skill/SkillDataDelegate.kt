/*
 * Saves, deletes and uploads the card shown by a SkillCardView, and fills its selectable items
 * from server property data. Each server call is bound to the activity lifecycle and shows the
 * activity's progress dialog, which is hidden on both outcomes. Results are announced by posting a
 * SkillEvent on the default EventBus: event 1 after a save, 2 after a delete, and unset after an
 * upload. As the card's ItemEventListener, this class receives selection clicks, resets and saved
 * files from the items.
 */
package com.pelmebex.moshen.skill

import android.annotation.SuppressLint
import com.pelmebex.core.file.FileModel
import com.pelmebex.core.skill.entity.PropRefEntity
import com.pelmebex.core.skill.entity.PropsEntity
import com.pelmebex.core.skill.entity.SkillPostServerEntity
import com.pelmebex.core.skill.entity.SkillPropertyEntity
import com.pelmebex.core.skill.event.SkillEvent
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.skill.dialog.SkillSelectionDialog
import com.pelmebex.moshen.skill.property.SkillModel
import com.pelmebex.moshen.skill.property.SkillPropertyStore
import com.pelmebex.moshen.skill.widget.ItemEventListener
import com.pelmebex.moshen.skill.widget.RecordIResourceItem
import com.pelmebex.moshen.skill.widget.SkillCardView
import com.pelmebex.moshen.skill.widget.SkillItem
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.File

class SkillDataDelegate(private val skillView: SkillCardView, private val activity: BaseActivity) :
    ItemEventListener {

    /************** 创建 ***************/
    private fun toPostData(): SkillPostServerEntity {
        // Builds the request from the view's current id, cardId and items, so it must run after
        // every edit to the items' selected properties.
        return SkillEntityMapper.toPostEntity(
            skillView.attributes.id,
            skillView.attributes.cardId,
            skillView.items
        )
    }

    @SuppressLint("CheckResult")
    fun submit() {
        if (!skillView.isAllReady()) {
            activity.toast("请填写或选择带*条目的内容")
            return
        }
        val entity = toPostData()
        SkillModel.getInstance()
            .saveCard(entity)
            .compose(activity.bindToLifecycle())
            .doOnSubscribe {
                showLoadingOnSubmit(it)
            }
            .subscribe({
                onSubmitSuccess(it)
            }, {
                onSubmitError(it)
            })
    }

    private fun showLoadingOnSubmit(disposable: Disposable) {
        activity.dialogManager.showProgressDialog(activity)
    }

    private fun onSubmitSuccess(s: String) {
        activity.dialogManager.dismissDialog()
        val skillEvent = SkillEvent()
        skillEvent.setEvent(1)
        EventBus.getDefault().post(skillEvent)
        activity.finish()
    }

    private fun onSubmitError(e: Throwable) {
        e.printStackTrace()
        activity.toast(e.message)
        activity.dialogManager.dismissDialog()
    }

    /***************** 选择 ****************/
    @SuppressLint("CheckResult")
    override fun onSelectionClick(item: SkillItem) {
        // SkillPropertyStore caches property data per cardId, and a hit skips the network call and
        // its progress dialog.
        val first = SkillPropertyStore.getInstance().getProperty(item.getAttribute().cardId)
        // 如果没有该道具信息, 则请求服务器
        if (first == null) {
            SkillModel.getInstance()
                .getCardInfo(item.getAttribute().cardId)
                .compose(activity.bindToLifecycle())
                .doOnSubscribe {
                    showLoadingOnLoad(it)
                }
                .subscribe({
                    onPropertyLoaded(item, it)
                }, {
                    onPropertyLoadError(item, it)
                })
        } else {
            // 如果有该道具信息,则直接弹窗选择
            showSelectionDialog(item, first)
        }
    }

    private fun showLoadingOnLoad(disposable: Disposable) {
        activity.dialogManager.showProgressDialog(activity)
    }

    private fun onPropertyLoaded(
        item: SkillItem,
        entity: SkillPropertyEntity
    ) {
        SkillPropertyStore.getInstance().putProperty(item.getAttribute().cardId, entity)
        showSelectionDialog(item, entity)
        activity.dialogManager.dismissDialog()
    }

    private fun onPropertyLoadError(
        item: SkillItem,
        e: Throwable
    ) {
        e.printStackTrace()
        activity.toast(e.message)
        // A failed load still opens the dialog, with null data, after the error toast.
        showSelectionDialog(item, null)
        activity.dialogManager.dismissDialog()
    }

    private fun showSelectionDialog(item: SkillItem, entity: SkillPropertyEntity?) {
        // Picks the property group whose id equals the item's parentId. When there is no entity or
        // no match, propsEntity is null and the dialog receives null.
        val propsEntity = entity?.props?.firstOrNull { it.id == item.getAttribute().parentId }
        if (propsEntity != null) {
            // 设置选择状态
            propsEntity.propDictVos?.forEach {
                // Flags are cleared first because this may be the cached instance still carrying
                // marks from an earlier opening or another item. Then each option whose id appears
                // as a propId in the item's selected properties is marked.
                it.isSelected = false
                if (item.getAttribute().selectedProperties
                        .firstOrNull { prop -> prop.propId == it.id } != null
                ) {
                    it.isSelected = true
                }
            }
        }
        showSelectionValueDialog(item, propsEntity)
    }

    private fun showSelectionValueDialog(item: SkillItem, entity: PropsEntity?) {
        // The callback replaces the item's selection with the chosen entries rather than merging
        // them, then redraws the item.
        SkillSelectionDialog(activity, entity) { skillPropVoEntities ->
            item.getAttribute().selectedProperties.clear()
            skillPropVoEntities.forEach { current ->
                item.getAttribute().selectedProperties.add(current.parseToRecord())
            }
            item.refresh()
        }.show()
    }

    /**
     * Resetting deletes the card on the server but keeps the screen open, since isBack is false.
     */
    override fun onReset() {
        // 重置属性,则删除
        deleteSkill(false)
    }

    override fun onFileSaved(file: File?, value: Int) {
        uploadFileAndSubmit(file, value)
    }

    @SuppressLint("CheckResult")
    private fun uploadFileAndSubmit(file: File?, value: Int) {
        // state 为 3 的条目保存上传后的文件地址, state 为 4 的条目保存传入的数值
        val sourceItem = skillView.items.firstOrNull { it.getAttribute().state == 3 }!!
        // Both lookups throw NullPointerException if no item has that state, so the card must
        // contain an item in state 3 and one in state 4.
        val selectItem = skillView.items.firstOrNull { it.getAttribute().state == 4 }!!
        val attribute = selectItem.getAttribute()
        // The value is written before the file check, so it is set even when file is null and
        // nothing is uploaded. For example, value 15 on an empty selection adds
        // PropRefEntity(parentId, "15"); otherwise only the first entry's propVal becomes "15".
        if (attribute.selectedProperties.isEmpty()) {
            attribute.selectedProperties.add(PropRefEntity(attribute.parentId, "$value"))
        } else {
            attribute.selectedProperties[0].propVal = "$value"
        }
        if (file != null && file.absolutePath != null) {
            // Progress is shown right away rather than in doOnSubscribe, and both outcome handlers
            // hide it.
            activity.dialogManager.showProgressDialog(activity)
            FileModel.get()
                .uploadFile(file.absolutePath)
                .flatMap {
                    // Runs only after the upload emits. The emitted string is written into the
                    // state 3 item the same way the value was written, then the whole card is
                    // saved.
                    val attribute2 = sourceItem.getAttribute()
                    if (attribute2.selectedProperties.isEmpty()) {
                        attribute2.selectedProperties.add(PropRefEntity(attribute2.parentId, it))
                    } else {
                        attribute2.selectedProperties[0].propVal = it
                    }
                    val entity = toPostData()
                    SkillModel.getInstance().saveCard(entity)
                }
                .compose(activity.bindToLifecycle())
                .subscribe({
                    onUploadSuccess(it)
                }, {
                    onUploadError(sourceItem, it)
                })
        }
    }

    private fun onUploadSuccess(s: String) {
        activity.dialogManager.dismissDialog()
        val event = SkillEvent()
        EventBus.getDefault().post(event)
        // The screen closes only for a card whose id is -1, the id toAttributesFromProperty gives
        // to cards built from property data.
        if (skillView.attributes.id == -1) {
            activity.finish()
        }
    }

    private fun onUploadError(sourceItem: SkillItem, e: Throwable) {
        // The cast requires the state 3 item to be a RecordIResourceItem, and showState(0) resets
        // its playback state.
        activity.dialogManager.dismissDialog()
        "上传失败,请重新录制".toast()
        // 重置试听数据
        (sourceItem as RecordIResourceItem).showState(0)
    }

    /************** 删除 ***************/
    @SuppressLint("CheckResult")
    fun deleteSkill(isBack: Boolean) {
        // isBack decides whether the activity finishes after a successful delete; after an error
        // it stays open.
        activity.dialogManager.showProgressDialog(activity)
        SkillModel.getInstance()
            .deleteSkill(skillView.attributes.id)
            .compose(activity.bindToLifecycle())
            .subscribe({
                onDeleteSuccess(isBack, it)
            }, {
                onDeleteError(it)
            })
    }

    private fun onDeleteSuccess(isBack: Boolean, s: String) {
        activity.toast("删除成功")
        val skillEvent = SkillEvent()
        skillEvent.setEvent(2)
        EventBus.getDefault().post(skillEvent)
        activity.dialogManager.dismissDialog()
        if (isBack) {
            activity.finish()
        }
    }

    private fun onDeleteError(e: Throwable) {
        e.printStackTrace()
        activity.toast(e.message)
        activity.dialogManager.dismissDialog()
    }
}
