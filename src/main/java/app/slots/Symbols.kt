/*
 * Defines unique marker objects compared by identity; the suppression permits the internal
 * coroutines Symbol.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.slots

import kotlinx.coroutines.internal.Symbol

@JvmField
internal val NULL = Symbol("NULL")

@JvmField
internal val UNINITIALIZED = Symbol("UNINITIALIZED")

@JvmField
internal val DONE = Symbol("DONE")
