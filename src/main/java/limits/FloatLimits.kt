package limits

/**
 * Lower bounds for the parallax offset scales, so that a scale is never below its floor.
 */
object FloatLimits {
    @JvmStatic
    fun limit(value: Float, floor: Float): Float = maxOf(value, floor)
}
