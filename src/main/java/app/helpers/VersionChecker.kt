package app.helpers

/**
 * The version check: compares dot-separated versions part by part as numbers; a missing or
 * non-numeric part counts as 0, so "4.9" is below "4.10" and "1.2" equals "1.2.0".
 */
object VersionChecker {
    fun isBelow(version: String, minimum: String): Boolean {
        val parts = version.split(".")
        val minParts = minimum.split(".")
        for (i in 0 until maxOf(parts.size, minParts.size)) {
            val part = parts.getOrNull(i)?.toIntOrNull() ?: 0
            val minPart = minParts.getOrNull(i)?.toIntOrNull() ?: 0
            if (part != minPart) return part < minPart
        }
        return false
    }
}
