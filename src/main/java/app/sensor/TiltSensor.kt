package app.sensor

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import kotlin.math.PI

/**
 * This class provides tilt values derived from rotation vector sensor events, measured against a
 * reference orientation.
 *
 * The first event after construction or after [reset] captures the reference orientation.
 *
 * If the tilt sensor values need to be scaled, set [tiltSensitivity] to a positive value other
 * than 1.
 *
 * @see [tiltSensitivity] documentation
 *
 * @see [reset] documentation
 *
 * @see [getTilt] documentation
 */
open class TiltSensor {
    /**
     * Reused and returned by getTilt, so the next event overwrites values a caller still holds.
     */
    private val angleChange = FloatArray(3)

    private var initialized = false
    /**
     * Rotation matrix of the orientation taken from the first event after construction or reset.
     */
    private val referenceMatrix = FloatArray(16)

    /**
     * Sixteen elements make these hold 4x4 matrices, which getAngleChange accepts as well as 3x3.
     */
    @Suppress("MagicNumber")
    private val rotationMatrix = FloatArray(16)

    @Suppress("MagicNumber")
    private val remappedMatrix = FloatArray(16)

    /**
     * Reused scratch array, so getSensorValues may return this shared buffer rather than a new
     * one.
     */
    @Suppress("MagicNumber")
    private var filteredValues: FloatArray = FloatArray(4)

    /**
     * Falls back to ROTATION_0 when no display or window manager is available.
     */
    private fun getDisplayRotation(ctx: Context): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return ctx.display?.rotation ?: 0
        } else {
            @Suppress("DEPRECATION")
            return ((ctx.getSystemService(Context.WINDOW_SERVICE)) as? WindowManager)
                ?.defaultDisplay
                ?.rotation
                ?: 0 // Default: ROTATION_0
        }
    }

    private fun captureReference(rotationVector: FloatArray) {
        SensorManager.getRotationMatrixFromVector(referenceMatrix, rotationVector)
        initialized = true
    }

    /**
     * Arrays of four or fewer values are returned as is; longer ones are trimmed into
     * filteredValues.
     */
    fun getSensorValues(event: SensorEvent): FloatArray {
        var ev: FloatArray = event.values
        // Only the first four rotation vector elements are used
        if (ev.size > 4) {
            System.arraycopy(ev, 0, filteredValues, 0, 4)
            ev = filteredValues
        }
        return ev
    }

    /**
     * Scale applied to the angle changes (divided by pi) before they are clamped to [-1, 1].
     *
     * Must be positive. The default is 2.
     */
    var tiltSensitivity: Float = 2f
        set(value) {
            // Zero or negative values throw IllegalArgumentException and leave the previous value
            // in place.
            require(value > 0) { "Tilt sensitivity must be positive" }
            field = value
        }

    /**
     * Gets the current tilt values in order of x, y, z.
     *
     * Each value is the angle change against the reference orientation, divided by pi, multiplied
     * by [tiltSensitivity] and clamped to [-1, 1].
     *
     * When no reference orientation has been captured yet, this event captures it and null is
     * returned.
     *
     * @param context The context.
     *
     * @param event The event.
     *
     * @return FloatArray The tilt values, or null for a null event or when the reference was
     * captured.
     *
     * @see [reset] documentation
     */
    fun getTilt(
        context: Context,
        event: SensorEvent?,
    ): FloatArray? {
        if (event == null) return null

        val rotationVector = getSensorValues(event)

        // The first event after construction or reset only becomes the origin, so no tilt is
        // reported for it.
        if (!initialized) {
            captureReference(rotationVector)
            return null
        }

        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)
        // Read on every event, so a screen rotation takes effect without calling reset.
        val displayRotation = getDisplayRotation(context)

        // Next retrieve the difference
        if (displayRotation == Surface.ROTATION_0) {
            SensorManager.getAngleChange(angleChange, rotationMatrix, referenceMatrix)
        } else {
            when (displayRotation) {
                Surface.ROTATION_0 -> {
                    Log.d(TAG, "Do not need to handle this case here :$displayRotation")
                }
                Surface.ROTATION_90 -> {
                    // Expresses the current rotation in the screen's axes for this display
                    // orientation.
                    SensorManager.remapCoordinateSystem(
                        rotationMatrix,
                        SensorManager.AXIS_Y,
                        SensorManager.AXIS_MINUS_X,
                        remappedMatrix,
                    )
                }
                Surface.ROTATION_180 -> {
                    SensorManager.remapCoordinateSystem(
                        rotationMatrix,
                        SensorManager.AXIS_MINUS_X,
                        SensorManager.AXIS_MINUS_Y,
                        remappedMatrix,
                    )
                }
                Surface.ROTATION_270 -> {
                    SensorManager.remapCoordinateSystem(
                        rotationMatrix,
                        SensorManager.AXIS_MINUS_Y,
                        SensorManager.AXIS_X,
                        remappedMatrix,
                    )
                }
            }
            SensorManager.getAngleChange(angleChange, remappedMatrix, referenceMatrix)
        }

        // With sensitivity 2: a change of pi/4 gives 0.25 * 2 = 0.5, pi/2 gives 1, anything larger
        // clamps to 1.
        angleChange.indices.forEach { i ->
            angleChange[i] = (angleChange[i] / PI).toFloat()
            angleChange[i] *= tiltSensitivity
            if (angleChange[i] > 1) {
                angleChange[i] = 1f
            } else if (angleChange[i] < -1) {
                angleChange[i] = -1f
            }
        }

        return angleChange
    }

    /**
     * Resets the sensor so that the next event sets a new coordinate origin.
     *
     * A coordinate origin is the orientation of your phone at a particular moment.
     *
     * Subsequent tilt values are measured against this origin.
     */
    fun reset() {
        // Only clears the flag; the old reference stays until the next event replaces it.
        initialized = false
    }

    companion object {
        private val TAG = TiltSensor::class.java.name
    }
}
