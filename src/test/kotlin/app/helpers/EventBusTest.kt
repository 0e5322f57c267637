/*
 * Checks the bus from EventBusModule: an event reaches the subscriber method whose parameter type
 * matches it, and an event nobody subscribes to comes back as a Guava DeadEvent. It also shows
 * that unregistering stops delivery, and that unregistering twice does not throw.
 */
package app.helpers

import app.di.EventBusModule
import app.models.DownloadUrlEvent
import app.models.ReturnHomeEvent
import au.gov.welsarix.medicare.webview.WebViewDownloadListener
import com.google.common.eventbus.DeadEvent
import com.google.common.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    class Subscriber {
        val urls = mutableListOf<String>()
        val dead = mutableListOf<Any>()

        @Subscribe
        fun onDocumentDownloadEvent(event: DownloadUrlEvent) {
            urls += event.url
        }

        @Subscribe
        fun onDeadEvent(event: DeadEvent) {
            dead += event.event
        }
    }

    private val bus = EventBusModule.provideEventBus()
    private val subscriber = Subscriber().also(bus::register)
    private val url = "data:application/octet-stream;base64,JVBERg=="

    @Test
    fun postedEventReachesTheSubscriberOfItsClassAndAnUnsubscribedOneIsDead() {
        // The download listener posts a DownloadUrlEvent carrying the URL it receives.
        WebViewDownloadListener(bus).onDownloadStart(url, null, null, "application/octet-stream", 0)
        val lost = ReturnHomeEvent()
        // No subscriber takes ReturnHomeEvent, so the bus wraps it in a DeadEvent.
        bus.post(lost)

        assertEquals(listOf(url), subscriber.urls)
        assertEquals(listOf<Any>(lost), subscriber.dead)
    }

    @Test
    fun unregisteredSubscriberGetsNothingAndASecondUnregisterIsSwallowed() {
        bus.unregister(subscriber)
        // The second unregister must not throw, or the test fails here.
        bus.unregister(subscriber)
        bus.post(DownloadUrlEvent(url))

        assertTrue(subscriber.urls.isEmpty())
    }
}
