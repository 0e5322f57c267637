/*
 * Adds helpers for lists of claim items: a shallow copy, a charge total, sorting by charge,
 * clearing hospital flags, and a check that an amount is at least one.
 */
@file:JvmName("ClaimItemKt")

package au.gov.welsarix.medicare.models

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The new list holds the same ClaimItem objects, so editing an item changes it in both lists.
 */
fun ArrayList<ClaimItem>.cloneList() = ArrayList<ClaimItem>().apply { addAll(this@cloneList) }
fun Collection<ClaimItem>.getTotalChargeAmount(): BigDecimal {
    var totalChargeAmount = 0.toBigDecimal()
    totalChargeAmount = totalChargeAmount.setScale(2, RoundingMode.HALF_EVEN)

    // Items with a null amount add nothing, and an empty collection gives 0.00.
    forEach { it.chargeAmount?.run { totalChargeAmount = totalChargeAmount.add(this) } }

    return totalChargeAmount
}

/**
 * True for exactly 1, so 1.00 passes.
 */
fun BigDecimal.isGreaterThanOrEqualToOne() = this >= 1.toBigDecimal()

fun Collection<ClaimItem>.setAllItemsToNotBeInHospital() {
    forEach {
        it.isInHospital = false
    }
}

/**
 * Nulls count as smallest, so items with no charge sort last.
 */
fun Collection<ClaimItem>.sortByHighestValue(): List<ClaimItem> = sortedByDescending { it.chargeAmount }
