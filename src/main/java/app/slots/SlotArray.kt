/*
 * Base holding a slot count and a nullable slot array, writable only here.
 */
package app.slots

internal abstract class SlotArray<S : Slot<*>> {
    protected var count = 0
        private set
    protected var slots: Array<S>? = null
        private set
}
