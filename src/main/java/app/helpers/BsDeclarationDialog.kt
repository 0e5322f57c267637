package app.helpers

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Helper that ensures that a given dialog can only respond once.
 */
class BsDeclarationDialog {
    private var responded: AtomicBoolean? = AtomicBoolean(false)

    fun userAgreed() {
        // compareAndSet lets only one caller get past this point, even when userAgreed and
        // userCancelled race on different threads.
        if (!responded!!.compareAndSet(false, true)) {
            // Already got a response
            return
        }
        val t = NullPointerException()
        Log.d("BsDeclarationDialog", "userAgreed() called");
        throw t
    }

    fun userCancelled() {
        if (!responded!!.compareAndSet(false, true)) {
            // Already got a response
            return
        }
        val t = NullPointerException()
        Log.d("BsDeclarationDialog", "userCancelled() called")
        throw t
    }

}
