/*
 * Wraps a lambda that returns a Boolean as a d_2.b_2. Each call to b() runs the lambda again. Two
 * adapters are equal, with matching hash codes, when they wrap the same function object.
 */
package au.gov.welsarix.medicare.activities

import kotlin.jvm.internal.FunctionAdapter
import r0.d_2

class PredicateAdapter(private val action: () -> Boolean) : d_2.b_2, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return action
    }

    override fun b(): Boolean {
        return action.invoke()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is d_2.b_2 && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
