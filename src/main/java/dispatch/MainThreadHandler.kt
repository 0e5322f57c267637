package dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Dispatcher on the main looper, or null if it could not be created.
 */
@JvmField
val dispatcher: MainDispatcher? = runCatching {
    // Any exception while building the handler leaves this null instead of failing initialisation.
    MainHandlerDispatcher(createMainHandler(Looper.getMainLooper(), true))
}.getOrNull()

/**
 * Creates a [Handler] on [looper]. When [async] is set, the handler uses asynchronous
 * [android.os.Message]s.
 */
fun createMainHandler(looper: Looper, async: Boolean): Handler {
    // Asynchronous messages are not held back by synchronisation barriers.
    return if (async) {
        // Handler.createAsync exists from API 28. Older releases only have the hidden constructor
        // that takes the async flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            createAsyncMethod.invoke(null, looper) as Handler
        } else {
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to a plain Handler.
                Handler(looper)
            }
        }
    } else {
        Handler(looper)
    }
}
