/*
 * Attaches one Throwable to another as suppressed through reflection, looking up Throwable's
 * public methods once, when SuppressionMethods is first used. If no addSuppressed(Throwable)
 * method is found, the field is null and addSuppressed does nothing.
 */
package app.suppress

import java.lang.reflect.Method
import kb.b_2
import kb.c_2

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): c_2 {
        return b_2()
    }

    private object SuppressionMethods {
        val getSuppressedMethod: Method?
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods

            addSuppressedMethod = methods.firstOrNull { method ->
                method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }

            getSuppressedMethod = methods.firstOrNull { method ->
                method.name == "getSuppressed"
            }
        }
    }
}
