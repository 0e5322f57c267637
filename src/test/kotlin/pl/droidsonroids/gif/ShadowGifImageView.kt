package pl.droidsonroids.gif

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowView

/**
 * The GIF view's decoder is a native library built for Android only, which the test host cannot
 * load: under Robolectric the view shows its GIF resource as a still image.
 */
@Implements(GifImageView::class, isInAndroidSdk = false)
class ShadowGifImageView : ShadowView() {
    @RealObject
    private lateinit var view: GifImageView

    @Implementation
    fun setImageResource(resId: Int) = view.setImageDrawable(view.context.getDrawable(resId))
}
