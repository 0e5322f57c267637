package app.helpers

/**
 * Compares dotted version names part by part as numbers, so "4.9" is below "4.10". A missing part
 * counts as 0 and only a part's leading digits are read.
 */
object VersionChecker {

    fun isBelow(version: String, minimum: String): Boolean {
        val parts = numbers(version)
        val minimumParts = numbers(minimum)
        for (i in 0 until maxOf(parts.size, minimumParts.size)) {
            val part = parts.getOrElse(i) { 0 }
            val minimumPart = minimumParts.getOrElse(i) { 0 }
            if (part != minimumPart) return part < minimumPart
        }
        return false
    }

    private fun numbers(version: String) = version.trim().split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
}
