/*
 * Shows three ranked slots of a room PK, each an avatar with an amount label. setData fills slot i
 * from the i-th RankBean, hides a label whose text is "0" and stores the bean's uid in the avatar
 * tag. Tapping an avatar posts ShowUserInfoDialogEvent with that uid on EventBus. setCharmType
 * swaps all three slots to charm drawables and changes the placeholder that setData uses for beans
 * with no avatar.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.room.anotherroompk.ShowUserInfoDialogEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.LayoutRoomPkRankListViewBinding
import com.pelmebex.moshen.common.widget.CircleImageView
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.event.EventBus
import kotlin.jvm.JvmOverloads

class RoomPKRankListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutRoomPkRankListViewBinding

    private val tvValues: Array<TextView>
    private val avatarViews: Array<CircleImageView>
    /**
     * Placeholder for slots whose bean has no avatar; it starts as the contribute drawable and
     * setCharmType replaces it.
     */
    private var defaultAvatarRes = R.drawable.bg_room_pk_rank_contribute_default

    init {
        // Inflated with no parent and attached by addView below; the child views exist from this
        // line, so both arrays can be built from the binding.
        binding = LayoutRoomPkRankListViewBinding.inflate(LayoutInflater.from(context))
        // Index i in tvValues and in avatarViews is the same slot and the same rank position.
        // setData walks tvValues.indices and indexes avatarViews with them, so both arrays must
        // keep the same length.
        tvValues = arrayOf(binding.value1, binding.value2, binding.value3)
        avatarViews = arrayOf(binding.avatar1, binding.avatar2, binding.avatar3)
        addView(binding.root)
        // Each avatar's tag holds the uid set in setData; a slot with no bean has a null tag,
        // so its click posts nothing.
        avatarViews.forEach { ivAvatar ->
            ivAvatar.setOnClickListener { _ ->
                ivAvatar.tag?.toString()?.let {
                    EventBus.get().post(ShowUserInfoDialogEvent(it))
                }
            }
        }
    }

    /**
     * Switches all three slots to the charm look and makes that placeholder the default for later
     * binds, so call it before setData.
     */
    fun setCharmType() {
        binding.value1.setBackgroundResource(R.drawable.bg_room_pk_charm)
        binding.value2.setBackgroundResource(R.drawable.bg_room_pk_charm)
        binding.value3.setBackgroundResource(R.drawable.bg_room_pk_charm)
        binding.background1.setBackgroundResource(R.drawable.bg_room_pk_rank_charm1)
        binding.background2.setBackgroundResource(R.drawable.bg_room_pk_rank_charm2)
        // Only slot 1 gets its own background; slots 2 and 3 share the second charm drawable.
        binding.background3.setBackgroundResource(R.drawable.bg_room_pk_rank_charm2)
        binding.avatar1.setImageResource(R.drawable.bg_room_pk_rank_charm_default)
        binding.avatar2.setImageResource(R.drawable.bg_room_pk_rank_charm_default)
        binding.avatar3.setImageResource(R.drawable.bg_room_pk_rank_charm_default)
        defaultAvatarRes = R.drawable.bg_room_pk_rank_charm_default
    }

    /**
     * @param list 头像avatar，值 amount，用户id uid
     */
    fun setData(list: List<RoomPkBean.RankBean>?) {
        // All three slots are rewritten on each call, so a shorter or null list clears the unused
        // ones. Example: a two-bean list leaves slot 3 with text "0" and a hidden label, the
        // default placeholder and a null tag.
        tvValues.indices.forEach { i ->
            val bean = list?.getOrNull(i)
            tvValues[i].text = bean?.amount ?: "0"
            // The label is visible only when its text is not "0", and a missing bean gets "0" on
            // the line above.
            tvValues[i].isVisible = "0" != tvValues[i].text
            // A null or empty avatar shows defaultAvatarRes, which is the contribute or charm
            // look; a non-empty avatar gets the generic default_avatar as its placeholder.
            ImageLoader.loadWithPlaceholder(context, bean?.avatar, avatarViews[i], if (bean?.avatar.isNullOrEmpty()) defaultAvatarRes else R.drawable.default_avatar)
            // The tag is overwritten on every bind, so a slot that loses its bean also drops the
            // uid from the earlier bind.
            avatarViews[i].tag = bean?.uid
        }
    }
}
