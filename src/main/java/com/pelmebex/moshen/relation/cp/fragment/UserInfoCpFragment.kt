/*
 * Shows the CP relation card of the user whose uid arrives in the fragment arguments. init
 * registers observers on the activity-scoped CpViewModel and only then requests the relation for
 * that uid, so the result always reaches a listener. Each relation update rebinds the card, moves
 * it to the top or the centre, and loads the background as either an SVGA animation or a static
 * image. Loading state switches a progress dialog. Clicks on the card come back to onClick, which
 * either starts the invite flow through the delegate or opens the fans list.
 */
package com.pelmebex.moshen.relation.cp.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.noble.NobleUtil
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.UserInfoCpBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.relation.cp.viewmodel.CpViewModel
import com.pelmebex.moshen.ui.im.friend.FriendFragmentCpDelegate
import com.pelmebex.moshen.ui.relation.FansListActivity
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.net.URL

/**
 * page                  ：用户信息 CP 页
 *
 */
@LayoutId(R.layout.fragment_userinfo_cp)
class UserInfoCpFragment : BaseViewBindingFragment<UserInfoCpBinding>(), View.OnClickListener {

    private val viewModel: CpViewModel by activityViewModels()
    /**
     * Nullable because reading from absent arguments yields null, and the later calls are then
     * skipped.
     */
    private var uid: Long? = 0L

    companion object {
        fun newInstance(uid: Long): UserInfoCpFragment {
            val fragment = UserInfoCpFragment()
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            fragment.arguments = bundle
            return fragment
        }
    }
    private val cpDelegate: FriendFragmentCpDelegate by lazy { FriendFragmentCpDelegate(this) }

    private fun playSvgaFromUrl(svgaImageView: SVGAImageView, url: String) {
        // Clears any running animation before a new decode replaces the drawable.
        if (svgaImageView.isAnimating) {
            svgaImageView.clearAnimation()
        }
        val parser = SVGAParser(context)
        parser.decodeFromURL(URL(url), SvgaLoadCallback(svgaImageView), EmptySvgaFileCallback())
    }

    override fun init() {
        this.uid = arguments?.getLong("uid")
        // Status is 2 when the viewed uid is the logged-in user and 3 for anyone else; it is
        // passed unchanged to bindRelation.
        val status = if (uid == AuthModel.get().currentUid) 2 else 3
        viewModel.cpRelationLiveData.observe(this) {
            binding.cpCard.bindRelation(
                AuthModel.get().currentUid,
                status,
                it
            )
            // Gravity is only adjusted when the card sits in a FrameLayout. For example, cpUid 0
            // places it at the TOP, and any other value CENTERs it.
            if (binding.cpCard.layoutParams is FrameLayout.LayoutParams) {
                (binding.cpCard.layoutParams as FrameLayout.LayoutParams).gravity =
                    if (it.cpUid == 0L) {
                        Gravity.TOP
                    } else {
                        Gravity.CENTER
                    }
                binding.frameContainer.requestLayout()
            }

            // The background is shown and loaded only for a nonzero cpUid.
            if (it.cpUid != 0L) {
                binding.svgaImage.visibility = View.VISIBLE
                // resource type 4 is an SVGA animation
                if (NobleUtil.getResourceType(it.cpBackImg) == 4) {
                    playSvgaFromUrl(binding.svgaImage, it.cpBackImg)
                } else {
                    ImageLoader.loadWithPlaceholder(
                        requireContext(),
                        it.cpBackImg,
                        binding.svgaImage,
                        R.drawable.bg_cp_userinfo_card
                    )
                }
            }
        }

        viewModel.loadingLiveData.observe(this) {
            if (it) {
                dialogManager.showProgressDialog(requireContext())
            } else {
                dialogManager.dismissDialog()
            }
        }

        // The result arrives through the cpRelationLiveData observer registered above.
        uid?.let { viewModel.getCpRelation(it) }

        // Card clicks are routed to this fragment's onClick.
        binding.cpCard.setClick(this)


    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_invite -> {
                uid?.let { cpDelegate.loadCpRelation(it) }

            }
            R.id.other_avatar -> {
                // Only opens the fans list when the current relation has cpUid 0. A null relation
                // value does not match.
                if (viewModel.cpRelationLiveData.value?.cpUid == 0L) {
                    FansListActivity.start(requireContext(), "relation_cp")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Wraps the decoded entity in a drawable and starts playback. A failed decode leaves the view
     * as it was.
     */
    private class SvgaLoadCallback(val imageView: SVGAImageView) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            val drawable = SVGADrawable(videoItem)
            imageView.setImageDrawable(drawable)
            imageView.startAnimation()
        }

        override fun onError() {
            //empty
        }

    }

    /**
     * File playback results are ignored. Only the parse completion above updates the view.
     */
    private class EmptySvgaFileCallback : SVGAParser.PlayCallback {
        override fun onPlay(file: List<File>) {
            //empty
        }
    }
}
