/*
 * Adapts factory creation calls: one helper always throws, and the extras overload ignores its
 * extras and delegates to single-argument create.
 */
package androidx.lifecycle

import androidx.lifecycle.CreationExtras

/**
 * Fallback for factories that can only create view models from [CreationExtras].
 */
@Suppress("UnusedPrivateMember", "NOTHING_TO_INLINE")
inline fun ViewModelProvider.Factory.createWithoutExtras(modelClass: Class<*>): ViewModel {
    throw UnsupportedOperationException(
        "Factory.create(String) is unsupported.  This Factory requires " +
            "`CreationExtras` to be passed into `create` method."
    )
}

/**
 * The extras are not passed on, so the target factory never sees them.
 */
fun <T : ViewModel> ViewModelProvider.Factory.create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)
