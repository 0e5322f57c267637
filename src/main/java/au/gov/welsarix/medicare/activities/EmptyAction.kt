/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package au.gov.welsarix.medicare.activities

private object EmptyAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
