/*
 * Singleton comparator using each value's own compareTo; reversing it yields ReverseOrder.
 */
package app.util

object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    override fun reversed() = ReverseOrder
}
