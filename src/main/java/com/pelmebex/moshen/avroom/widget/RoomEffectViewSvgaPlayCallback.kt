/*
 * Hides the given RoomEffectView's SVGA effect view once playback finishes.
 */
package com.pelmebex.moshen.avroom.widget

import android.view.View
import com.pelmebex.moshen.svga.SvgaPlayCallback

internal class RoomEffectViewSvgaPlayCallback(
    private val roomEffectView: RoomEffectView
) : SvgaPlayCallback() {

    override fun onFinished() {
        roomEffectView.binding.svgaEffect.visibility = View.GONE
    }
}
