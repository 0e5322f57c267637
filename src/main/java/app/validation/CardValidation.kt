package app.validation

fun isSingleCharacter(irn: String) = irn.length == 1

fun isValidMedicareNumber(cardNumber: String): Boolean {
    // Any non-digit character makes the whole function return false, because the return inside map
    // exits isValidMedicareNumber.
    val digits = cardNumber.chunked(1)
        .map {
            try {
                it.toInt()
            } catch (e: Exception) {
                null
            } ?: return false
        }

    if (digits.size != 10) {
        return false
    } else {
        // The ninth digit is the check digit for the weighted sum of the first eight
        val checkDigit = digits[8]
        val weights = listOf(1, 3, 7, 9, 1, 3, 7, 9)

        var total = 0
        for (index in 0 until 8) {
            val digit = digits[index]
            total += weights[index] * digit
        }
        // The tenth digit plays no part in this check.
        return (total % 10) == checkDigit
    }
}
