package androidx.lifecycle

/**
 * [LifecycleCoroutineScope] tied to the [Lifecycle] of this [LifecycleOwner].
 */
public inline val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.lifecycleCoroutineScope
