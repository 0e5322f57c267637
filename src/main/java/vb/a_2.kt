/*
 * Interface with one suspending and one plain method, each taking a nullable Any.
 */
package vb

interface a_2 {
    suspend fun a(details: Any?)
    fun b(value: Any?)
}
