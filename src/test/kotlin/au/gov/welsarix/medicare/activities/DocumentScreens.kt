package au.gov.welsarix.medicare.activities

import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import app.cir.CirServiceImpl
import app.component.PdfHelper
import app.data.SignedInApp
import app.repository.OfflineRepository
import app.repository.OfflineRepositoryProvider
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.start
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.droidsonroids.gif.ShadowGifImageView
import standin.StandInServer

/**
 * The documents' screens as a signed-in user meets them, the stand-in server and the offline store
 * they save to. Each test starts with nothing saved.
 */
@Config(shadows = [ShadowGifImageView::class], instrumentedPackages = ["pl.droidsonroids.gif"])
abstract class DocumentScreens {
    protected val server = StandInServer()
    protected val card = "2123456701"

    @Before
    fun settings() {
        Screens.pointAt(server)
        // The offline store and the file provider's roots outlive a test in this sandbox, but each
        // test has a new files folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        runBlocking { repository.run { getSavedDocuments().forEach { deleteSavedDocument(it.id) }; getSavedCirs().forEach { deleteSavedCir(it.uniqueId) } } }
        waitUntil { documents().isEmpty() && certificates().isEmpty() }
    }

    @After
    fun stop() = server.close()

    protected val repository: OfflineRepository get() = runBlocking { OfflineRepositoryProvider.provideRepository() }

    /**
     * Signed in as [user]: the web view's cookies, which the app's calls carry, hold the session, and
     * the offline store has the card's user session, as the signed-in screen leaves them.
     */
    protected fun signedIn(user: String, card: String = this.card): SignedInApp {
        val signedIn = SignedInApp(server).signIn(user)
        repository.createUserSession(card)
        return signedIn
    }

    /** The statement PDF as the web link's handler downloads it with the session's client. */
    protected fun statement(signedIn: SignedInApp) = runBlocking {
        PdfHelper.downloadPdf(app, signedIn.httpsClient, signedIn.io, server.baseUrl + "/moa-ihs/statement/${card}1.pdf")
    }!!

    /** The viewer as MedicareActivity starts it for an immunisation history statement. */
    protected fun viewer(path: String) =
        start(PdfAttachmentViewerActivity.createIntent(app, Uri.fromFile(File(path)), true, card, docType = "IHS"))

    protected fun menu(activity: Activity, id: Int) {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun documents() = runBlocking { repository.getSavedDocuments() }

    protected fun saveCertificate(signedIn: SignedInApp, irn: String, record: String = runBlocking { CirServiceImpl(signedIn.retrofit).getRecordDetails(irn) }.toJsonString()!!) {
        val count = certificates().size
        waitUntil { repository.saveSavedCir("${card}_$irn", card, irn, record, "$irn.pdf", "/$irn.pdf", "cirRecord") }
        waitUntil { certificates().size > count }
        Thread.sleep(5)
    }

    protected fun saveDocument(title: String, docType: String) {
        val count = documents().size
        waitUntil { repository.saveSavedDocument(title, "/$title.pdf", card, "immunisationhistory", docType) }
        waitUntil { documents().size > count }
        Thread.sleep(5)
    }

    protected fun certificates() = runBlocking { repository.getSavedCirs() }

    protected fun savedCertificate(irn: String) = runBlocking { repository.getSavedCir("${card}_$irn") }
}
