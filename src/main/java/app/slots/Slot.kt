/*
 * Empty generic base type for the slots held in SlotArray.
 */
package app.slots

internal abstract class Slot<F>
