/*
 * Orders descending by calling b.compareTo(a); reversed() returns NaturalOrder.
 */
package app.util

object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
