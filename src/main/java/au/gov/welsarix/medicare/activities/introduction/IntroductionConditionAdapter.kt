package au.gov.welsarix.medicare.activities.introduction

import kotlin.jvm.internal.FunctionAdapter
import r0.d_2.b_2

// Adapts a Boolean-returning function to the b_2 condition; equality follows the wrapped function.
class IntroductionConditionAdapter(private val action: () -> Boolean) : b_2, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = action

	override fun b(): Boolean = action()

	/**
	 * Two adapters are equal when they wrap the same function, whatever the wrapper object.
	 */
	override fun equals(other: Any?): Boolean =
		if (other is b_2 && other is FunctionAdapter) getFunctionDelegate() == other.functionDelegate else false

	/**
	 * Hashes the wrapped function so hashing agrees with equals.
	 */
	override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
