/*
 * A single shared supplier whose every invocation returns false.
 */
package au.gov.welsarix.medicare.activities

private object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
