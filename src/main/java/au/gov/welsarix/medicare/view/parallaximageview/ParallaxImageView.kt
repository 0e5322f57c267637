package au.gov.welsarix.medicare.view.parallaximageview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import app.component.StyleableIds
import app.sensor.TiltSensor

class ParallaxImageView : AppCompatImageView,
    SensorEventListener {
    private val logTag: String = ParallaxImageView::class.java.name
    private var scaledIntensities = false
    private var parallaxIntensity = 1.2f
    /** Provide a means of limiting the rate of movement of the displayed image  */
    private var maximumJump = 0.1f // Expressed as a percentage (0.5f is 50 percent)
    private val tiltFilter =
        TiltSensor()
    private val drawMatrix =
        Matrix()
    val mTempSrc =
        RectF()
    val mTempDst =
        RectF()
    private var sensorManager: SensorManager? = null

    /**
     * Passes the tilt sensitivity on to the tilt filter.
     */
    private fun setTiltSensitivity(sensitivity: Float) {
        tiltFilter.tiltSensitivity = sensitivity
    }

    /**
     * Translates the image by the given roll and pitch, scaled and limited by the maximum jump.
     */
    private fun translate(roll: Float, pitch: Float) {
        // Change of 1 or greater exceeds limit of 100 percent for size of image
        if (Math.abs(roll) > 1 || Math.abs(pitch) > 1) {
            // Out-of-range input drops the whole event rather than clamping it.
            Log.e(logTag, "Parallax effect cannot translate more than 100% of its off-screen size")
            return
        }
        // Put limits on the rate of movement for the image

        val scale: Float
        val scaleX: Float
        val scaleY: Float

        // Scaled intensities derive a separate scale per axis. Otherwise both axes share one scale
        // derived from roll and pitch together.
        if (scaledIntensities) {
            scaleX = maxOf(roll, 42F)
            scaleY = maxOf(pitch, 42F)
        } else {
            scale = maxOf(roll, pitch)
            scaleX = maxOf(scale, 42F)
            scaleY = maxOf(scale, 42F)
        }

        var actualRollX = roll
        var actualPitchY = pitch

        // With a nonzero scale, the reference point is 0, so each axis is clamped to ±maximumJump.
        // For example, roll 0.35 with maximumJump 0.1 becomes 0.1. A value of 0 or less turns the
        // clamp off.
        if (maximumJump > 0) {
            val imageRollX =
                0f / scaleX
            val imagePitchY =
                0f / scaleY

            if (actualRollX - imageRollX > maximumJump) {
                actualRollX = imageRollX + maximumJump
            } else if (actualRollX - imageRollX < -maximumJump) {
                actualRollX = imageRollX - maximumJump
            }

            if (actualPitchY - imagePitchY > maximumJump) {
                actualPitchY = imagePitchY + maximumJump
            } else if (actualPitchY - imagePitchY < -maximumJump) {
                actualPitchY = imagePitchY - maximumJump
            }
        }
        configureMatrix(actualRollX * scaleX, actualPitchY * scaleY)
    }

    /***
     * Updates image to next position and size according to sensor data from this classes' translate method
     */
    private fun configureMatrix(imageX: Float, imageY: Float) {
        // Falls back to the background when no image drawable is set.
        val imageDrawable = this.drawable ?: this.background

        if (imageDrawable == null || width == 0 || height == 0) {
            Log.d(
                logTag,
                "configureMatrix returned here imageDrawable:" + imageDrawable + " width:" + this.width + " height:" + this.height
            )
            return
        }

        // The image matrix works in the view's own coordinates, so its place in the parent plays no
        // part.
        updateImageMatrix(
            imageDrawable, width, height, imageX, imageY
        )
    }

    /**
     * Allows for turning sensor on and off programmatically if needed
     * @param delay Sensor delay, default is fastest (SensorManager.SENSOR_DELAY_FASTEST). UI = SensorManager.SENSOR_DELAY_UI, fast = SensorManager.SENSOR_DELAY_GAME, normal = SensorManager.SENSOR_DELAY_NORMAL
     */
    fun registerSensor(delay: Int = SensorManager.SENSOR_DELAY_FASTEST) {
        // A non-null sensorManager marks the listener as registered, so repeated calls do nothing.
        if (context != null && sensorManager == null) {
            val hwManager = context.getSystemService(Context.SENSOR_SERVICE)
            // Any other service type leaves the manager null and skips registration.
            sensorManager = if (hwManager is SensorManager) hwManager else null

            sensorManager?.let {
                // getDefaultSensor can return null on devices without a rotation vector sensor.
                it.registerListener(
                    this,
                    it.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), delay
                )
            }
        }
    }

    /**
     * Allows for turning sensor on and off programmatically if needed
     * @param resetTilt Specifies whether to reset the image back to its default position.
     */
    fun stopSensor(resetTilt: Boolean = false) {
        // Nothing is registered, so there is nothing to unregister or reset.
        if (sensorManager == null) return

        sensorManager?.let {
            it.unregisterListener(this)
        }

        sensorManager = null

        // Clears the filter state so the next registration starts from fresh readings.
        tiltFilter.reset()

        // Zero tilt goes through the normal translate path.
        if (resetTilt) translate(0f, 0f)
    }

    /**
     * Moves the image according to the tilt derived from the sensor event
     */

    override fun onSensorChanged(event: SensorEvent) {
        // Assign sensor data to the values required to translate the image.
        val tilt = tiltFilter.getTilt(context, event) ?: return
        // Index 2 drives the horizontal offset, and index 1, negated, drives the vertical one.
        translate(tilt[2], -tilt[1]) // Yaw, Pitch
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * Re-applies the image matrix whenever the view is measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each measure pass re-fits the image with no offset, so it stays centred until the next
        // sensor event.
        updateImageMatrix(this.drawable, this.measuredWidth, this.measuredHeight, 0f, 0f)
    }

    /**
     * Allows repositioning of image according to displayed size
     * 1) Start from the current image matrix
     * 2) Fit the drawable into the given size
     * 3) Add translation
     * 4) Apply the matrix
     * mTempSrc save values from calling the image drawable
     * mTempDst set the rectangle based off the supplied arguments used as the size of the image, in this case view's width and height
     * If sensor isn't ready onMeasure will call down here with 0.0f,0.0f params to reset the image position (translate)
     */
    private fun updateImageMatrix(
        drawable: Drawable?,
        measuredWidth: Int,
        measuredHeight: Int,
        translateX: Float,
        translateY: Float
    ) {
        if (drawable == null || measuredWidth == 0 || measuredHeight == 0) {
            Log.d(
                logTag,
                "updateImageMatrix returned here drawable:" + drawable + " measuredWidth:" + measuredWidth + " measuredHeight:" + measuredHeight
            )
            return
        }

        drawMatrix.set(this.imageMatrix)

        // Kotlin maps this indexed assignment to RectF.set(left, top, right, bottom).
        mTempSrc[0f, 0f, drawable.intrinsicWidth.toFloat()] = drawable.intrinsicHeight.toFloat()
        mTempDst[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
        // CENTER keeps the aspect ratio and centres the result. For example, a 200x100 drawable in
        // a 100x100 view scales by 0.5 to 100x50, offset 25 px down.
        drawMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER)

        drawMatrix.postTranslate(translateX, translateY)

        // This matrix only takes effect because the constructor sets ScaleType.MATRIX.
        imageMatrix = drawMatrix
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Must be MATRIX, or ImageView ignores the image matrix set in updateImageMatrix.
        this.scaleType = ImageView.ScaleType.MATRIX
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // The attribute indices below follow the order of StyleableIds.ParallaxImageView.
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableIds.ParallaxImageView
        )

        // Index 0: parallax intensity
        if (a.hasValue(0)){
            setParallaxIntensity(a.getFloat(0, parallaxIntensity))
        }

        // Index 1: scaled intensities
        if (a.hasValue(1)){
            setScaledIntensities(a.getBoolean(1, scaledIntensities))
        }

        // Index 2: tilt sensitivity
        if (a.hasValue(2)){
            setTiltSensitivity(a.getFloat(2, tiltFilter.tiltSensitivity))
        }

        // The TypedArray must be recycled once read.
        a.recycle()
    }

    private fun setParallaxIntensity(intensity: Float) {
        // Intensities below 1 are raised to 1.
        if (intensity < 1f) {
            parallaxIntensity = 1f
            Log.e(logTag, "Parallax effect must have a intensity of 1.0 or greater")
        } else {
            parallaxIntensity = intensity
        }

        // During construction the view has no size yet, so this returns early without changing the
        // matrix.
        configureMatrix(0.0f, 0.0f)
    }

    /**
     * Expressed as a fraction of the off-screen size. A value of 0 or less disables the jump limit
     * in translate.
     */
    fun setMaximumJump(maximumJump: Float){
        this.maximumJump = maximumJump
    }

    fun setScaledIntensities(scaledIntensities: Boolean){
        this.scaledIntensities = scaledIntensities
    }
}
