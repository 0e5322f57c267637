/*
 * Checks isValidMedicareNumber: the ninth digit must match the weighted sum of the first eight,
 * and only ten plain digits pass.
 */
package app.validation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CardValidationTest {
    @Test
    fun checkDigitIsTheWeightedSumOfTheFirstEightDigits() {
        // 2*1 + 1*3 + 2*7 + 3*9 + 4*1 + 5*3 + 6*7 + 7*9 = 170 -> check digit 0
        assertTrue(isValidMedicareNumber("2123456701"))
        // Changing only the ninth digit from 0 to 1 must fail.
        assertFalse(isValidMedicareNumber("2123456711"))
    }

    @Test
    fun onlyTenDigitsPass() {
        assertFalse(isValidMedicareNumber("212345670"))
        assertFalse(isValidMedicareNumber("21234567011"))
        assertFalse(isValidMedicareNumber("212345670A"))
        assertFalse(isValidMedicareNumber(""))
    }
}
