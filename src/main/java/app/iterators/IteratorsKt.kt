/*
 * Lets any IndexedCollection be used in a for loop by reading valueAt for indices from 0 until
 * size().
 */
package app.iterators

public inline operator fun <T> IndexedCollection<T>.iterator(): Iterator<T> =
    object : Iterator<T> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < size()
        }

        override fun next(): T {
            return valueAt(index++)
        }
    }
