/*
 * Checks the edge cases beneath the document flows, on the same DocumentScreens setup. shared()
 * reads the chooser a screen started and returns the PDF URI inside it, and provided() builds the
 * URI it should equal, so sharing tests compare exact content URIs. Other tests cover which viewer
 * may save, the save screen's name check, wallet consent, a person without a certificate, an empty
 * offline list and a certificate whose refresh fails.
 */
package au.gov.welsarix.medicare.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.dialog
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.next
import au.gov.welsarix.medicare.activities.Screens.start
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules and error paths that jobs 21 to 27 rest on. */
@RunWith(RobolectricTestRunner::class)
class DocumentRulesTest : DocumentScreens() {
    private fun certificate(irn: String) = start(CovidImmunisationRecordActivity.createIntent(app, irn, null, card))

    /** The PDF that [activity] handed to the share chooser. */
    private fun shared(activity: Activity): Uri? {
        // The share intent starts only once the PDF is ready, so wait for it, then take it off the
        // queue so a later check sees the next one.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a SEND of a PDF, and the file travels as that intent's stream extra.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(Intent.ACTION_SEND, "application/pdf"), listOf(send.action, send.type))
        return send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
    }

    /**
     * The FileProvider URI for a file in files/temp; the name is encoded, so Alex Smith COVID-19
     * 1.pdf becomes Alex%20Smith%20COVID-19%201.pdf.
     */
    private fun provided(name: String) = Uri.parse("content://${app.packageName}.provider/internal/temp/${Uri.encode(name)}")

    /**
     * single() fails the test unless exactly one view carries the wallet label.
     */
    private fun walletButton(activity: Activity) =
        views(activity).single { it.contentDescription == app.getString(R.string.add_to_wallet) }

    @Test
    fun aViewerThatMayNotSaveOfflineSharesThePdfAtOnce() {
        val path = statement(signedIn("alex"))
        // Without the save flag that viewer() passes, sharing skips the choice dialog.
        val viewer = start(PdfAttachmentViewerActivity.createIntent(app, Uri.fromFile(File(path))))

        menu(viewer, R.id.share_pdf)

        assertNull(dialog)
        assertEquals(provided(File(path).name), shared(viewer))
    }

    @Test
    fun aSavedStatementOpensWithDeleteOnlyAndDeletingItClosesTheViewer() {
        signedIn("alex")
        saveDocument("Flu shots", "IHS")
        val list = start(Intent(app, SavedDocumentsListActivity::class.java))
        waitUntil { "Flu shots" in texts(list) }
        tap(list, "Flu shots")
        val viewer = next(list)
        val menu = viewer.findViewById<Toolbar>(R.id.toolbar).menu
        // The menu must hold exactly the delete action, so a saved statement cannot be shared or
        // saved again.
        assertEquals(listOf(R.id.delete_pdf), (0 until menu.size()).map { menu.getItem(it).itemId })

        menu(viewer, R.id.delete_pdf)
        clickInDialog("Delete")

        assertTrue(viewer.isFinishing)
        waitUntil { documents().isEmpty() }
    }

    @Test
    fun aStatementIsNotSavedWithoutAName() {
        val save = start(PdfSaveNameActivity.createIntent(app, "/s.pdf", card, "immunisationhistory", "IHS"))

        save.findViewById<Button>(R.id.btn_save_pdf).performClick()

        // An empty name sets the field's error, keeps the screen open and writes nothing.
        assertEquals(app.getString(R.string.pdf_name_required), save.findViewById<EditText>(R.id.et_pdf_name).error)
        assertFalse(save.isFinishing)
        assertTrue(documents().isEmpty())
    }

    @Test
    fun theWalletOpensWithTheServersTokenOnlyAfterConsent() {
        signedIn("alex")
        val screen = certificate("1")
        waitUntil { walletButton(screen).isShown }

        walletButton(screen).performClick()
        // The dialog is posted to the main looper, which must run before the dialog shows.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Add to Google Wallet" in dialogTexts())
        // Nothing may start before the user accepts.
        assertNull(shadowOf(screen).peekNextStartedActivity())
        clickInDialog("Accept")

        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val wallet = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, wallet.action)
        // The link ends in a JWT, whose payload is the second dot-separated part,
        // base64url-encoded.
        val jwt = wallet.dataString!!.removePrefix("https://pay.google.com/gp/v/save/")
        assertTrue(String(Base64.getUrlDecoder().decode(jwt.split(".")[1])).contains("\"name\":\"Alex Smith\""))
    }

    @Test
    fun theCertificateMenuSharesTheCertificatePdf() {
        signedIn("alex")
        val screen = certificate("1")
        waitUntil { "DOCUMENT NUMBER" in texts(screen) && File(app.filesDir, "temp/Alex Smith COVID-19 1.pdf").exists() }

        menu(screen, R.id.share_pdf)

        assertEquals(provided("Alex Smith COVID-19 1.pdf"), shared(screen))
    }

    @Test
    fun aPersonWithoutACertificateSeesTheServersErrorAndCannotShareOrAddToTheWallet() {
        signedIn("alex")
        val screen = certificate("2")
        // IRN 2 has no certificate, so the screen shows the server's message and hides the wallet
        // button.
        waitUntil { "There is no COVID-19 digital certificate for this person." in texts(screen) }
        assertFalse(walletButton(screen).isShown)

        menu(screen, R.id.share_pdf)

        // Sharing then opens an error dialog, and OK closes it.
        assertTrue(dialogTexts().containsAll(listOf("Error", app.getString(R.string.covid_19_not_available))))
        clickInDialog("OK")
        assertTrue(dialogTexts().isEmpty())
    }

    @Test
    fun theOfflineListClosesWhenNothingIsSaved() {
        val list = start(Intent(app, SavedDocumentsListActivity::class.java))
        // With no saved rows the list finishes on its own.
        waitUntil { list.isFinishing }
    }

    @Test
    fun aSavedCertificateWhoseStatusIsAnErrorStaysAsItWasSaved() {
        val alex = signedIn("alex")
        saveCertificate(alex, "3", "{}")
        saveCertificate(alex, "2", "{}")

        signIn(server, "alex")

        // The certificates are refreshed in the order saved: once the second is gone, the first was seen.
        waitUntil { savedCertificate("2") == null }
        // The status error for IRN 3 leaves its row untouched, while IRN 2's missing certificate
        // removed that row.
        assertEquals("{}", savedCertificate("3")!!.cirRecord)
    }
}
