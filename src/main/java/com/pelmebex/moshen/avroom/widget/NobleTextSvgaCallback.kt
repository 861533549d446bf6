/*
 * SVGA parse callback that runs once the animation is parsed. It lays out the SpanTextBuilder text
 * as centred white 24px text and binds it to the animation's noble_text_tx layer through an
 * SVGADynamicEntity. It then sets the resulting drawable on the given view and starts playback. A
 * parse error leaves the view unchanged.
 */
package com.pelmebex.moshen.avroom.widget

import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.pelmebex.moshen.utils.SpanTextBuilder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

internal class NobleTextSvgaCallback(
    private val textBuilder: SpanTextBuilder,
    private val imageView: SVGAImageView
): SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        imageView.run {
            TextPaint().apply {
                color = Color.WHITE
                textSize = 24f
            }.also {
                SVGADynamicEntity().run {
                    // build() is called twice, once for the text and once for its end index, so
                    // both calls must give the same length. The layout uses width 0, line spacing
                    // 1.0 plus 0 and no font padding.
                    setDynamicText(
                        StaticLayout(
                            textBuilder.build(),
                            0,
                            textBuilder.build().length,
                            it,
                            0,
                            Layout.Alignment.ALIGN_CENTER,
                            1.0f,
                            0.0f,
                            false
                        ),
                        "noble_text_tx"
                    )

                    setImageDrawable(SVGADrawable(videoItem, this))
                }
            }
            startAnimation()
        }
    }

    override fun onError() {

    }
}
