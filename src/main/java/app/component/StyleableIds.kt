package app.component

import au.gov.welsarix.expressplus.medicare.R

/**
 * The attribute arrays that the custom views read by index. Each index follows the order of the
 * view's declare-styleable in res/values/attrs.xml.
 */
object StyleableIds {
    @JvmField
    val DhsMessageBox: IntArray = R.styleable.DhsMessageBox

    @JvmField
    val LinearRadioGroup: IntArray = R.styleable.LinearRadioGroup

    @JvmField
    val ParallaxImageView: IntArray = R.styleable.ParallaxImageView
}
