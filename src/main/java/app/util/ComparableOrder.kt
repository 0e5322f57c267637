package app.util

public inline fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    // Erasure lets one shared NaturalOrder serve every T.
    @Suppress("UNCHECKED_CAST")
    return NaturalOrder as Comparator<T>
}

// Compares two values, ordering null before any non-null value.
public fun <T : Comparable<*>> compareNullsFirst(p1: T?, p2: T?): Int {
    when {
        // Two nulls compare equal here.
        p1 === p2 -> return 0
        p1 == null -> return -1
        p2 == null -> return 1
        else -> return (p1 as Comparable<T>).compareTo(p2)
    }
}
