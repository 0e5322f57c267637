/*
 * Drives the document screens end to end under Robolectric, on top of DocumentScreens, which
 * clears the offline store and points the app at a fresh StandInServer before each test. A test
 * signs a user in and downloads or saves what it needs. It then starts a screen, acts through its
 * toolbar menu, dialogs and buttons, and checks what is shown and what the offline repository
 * holds. Checks that follow background work poll with waitUntil instead of asserting at once.
 */
package au.gov.welsarix.medicare.activities

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.click
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.launch
import au.gov.welsarix.medicare.activities.Screens.next
import au.gov.welsarix.medicare.activities.Screens.start
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import au.gov.welsarix.medicare.utils.PreferencesEnum
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Jobs 21 to 27: the PDF viewer, the COVID-19 certificate and the documents saved offline. */
@RunWith(RobolectricTestRunner::class)
class DocumentJobsTest : DocumentScreens() {
    @Test
    fun job21_theViewerShowsTheStatementDownloadedFromTheServer() {
        // statement() downloads this card's PDF with the signed-in session, so the viewer opens a
        // file the server produced.
        val path = statement(signedIn("alex"))
        val viewer = viewer(path)

        assertEquals(Uri.fromFile(File(path)), viewer.findViewById<PDFView>(R.id.pdfView).documentUri)
        assertTrue(File(path).readText().contains("Medicare statement 21234567011"))
        assertEquals("Document", (viewer as PdfAttachmentViewerActivity).supportActionBar!!.title)
    }

    @Test
    fun job22_theViewerSavesAStatementOfflineUnderTheNameTyped() {
        val path = statement(signedIn("alex"))
        val viewer = viewer(path)

        // viewer() starts the screen with the save flag set, so sharing first offers a choice
        // instead of going straight to the share sheet.
        menu(viewer, R.id.share_pdf)
        clickInDialog("Save for offline")
        val save = next(viewer)
        save.findViewById<EditText>(R.id.et_pdf_name).setText("Flu shots")
        save.findViewById<Button>(R.id.btn_save_pdf).performClick()

        // The row is written asynchronously, so the test waits for the naming screen to close and
        // for the row to appear.
        waitUntil { save.isFinishing && documents().isNotEmpty() }
        val document = documents().single()
        // The row keeps the typed title, the downloaded file's own path, the card as user name,
        // and the category and type the viewer was given.
        assertEquals(listOf("Flu shots", path, card, "immunisationhistory", "IHS"),
            listOf(document.title, document.filePath, document.userName, document.category, document.docType))
    }

    @Test
    fun job23_theCertificateScreenShowsTheCertificateAndSavesItOffline() {
        signedIn("alex")
        val screen = start(CovidImmunisationRecordActivity.createIntent(app, "1", null, card))
        // Waits for both the drawn record and its PDF, which is written under files/temp and named
        // from the person, COVID-19 and the IRN.
        waitUntil { "DOCUMENT NUMBER" in texts(screen) && File(app.filesDir, "temp/Alex Smith COVID-19 1.pdf").exists() }
        assertTrue(texts(screen).containsAll(listOf("Alex Smith", "4 May 1980", "1 Jul 2021", "VACCINATIONS")))

        click(screen, "Save offline")
        clickInDialog("OK")
        waitUntil { "Saved" in dialogTexts() }
        // Saved certificates are keyed as card, underscore, IRN, so this reads the row
        // 2123456701_1.
        val saved = savedCertificate("1")!!
        assertTrue(File(saved.filePath).readText().contains("COVID-19 digital certificate CIR"))
        assertTrue(saved.cirRecord.contains("\"firstName\":\"Alex\""))
    }

    @Test
    fun job23_sharingACertificateWhosePdfCannotBeStoredSaysSo() {
        signedIn("alex")
        // A plain file named temp takes the place of the folder the PDF goes into, so the PDF
        // cannot be written there.
        File(app.filesDir, "temp").writeText("")
        val screen = start(CovidImmunisationRecordActivity.createIntent(app, "1", null, card))
        waitUntil { "DOCUMENT NUMBER" in texts(screen) }

        menu(screen, R.id.share_pdf)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Failed to create pdf from data." }
    }

    /**
     * The tall screen lets the whole list lay out, so texts() reaches its last section.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun job25_theOfflineDocumentsListShowsItsSectionsNewestFirst() {
        val alex = signedIn("alex")
        saveCertificate(alex, "1")
        saveCertificate(signedIn("morgan", "4123456722"), "2")
        saveDocument("Older statement", "IHS")
        saveDocument("Travel certificate", "VDS")
        saveDocument("Newer statement", "IHS")
        PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(app, true)

        val start = next(launch())
        waitUntil { "View offline documents" in texts(start) } // the button shows once the saved rows are counted
        click(start, "View offline documents")
        val list = next(start)
        waitUntil { "Travel certificate" in texts(list) }

        val shown = listOf("COVID-19 digital certificates", "Morgan Lee", "Alex Smith", "Immunisation history statements",
            "Newer statement", "Older statement", "International COVID-19 certificates", "Travel certificate")
        // Keeping only the expected labels, in screen order, checks the section order and that
        // later saves come first: Morgan Lee was saved after Alex Smith.
        assertEquals(shown, texts(list).filter { it in shown })
    }

    @Test
    fun job26_deletingASavedCertificateRemovesItAndClosesTheScreen() {
        saveCertificate(signedIn("alex"), "1")
        val list = start(Intent(app, SavedDocumentsListActivity::class.java))
        waitUntil { "Alex Smith" in texts(list) }
        tap(list, "Alex Smith")
        val screen = next(list)
        assertTrue("Alex Smith" in texts(screen))

        menu(screen, R.id.delete_pdf)
        clickInDialog("Delete")

        // The screen closes as soon as Delete is chosen, while the row is removed in the
        // background.
        assertTrue(screen.isFinishing)
        waitUntil { certificates().isEmpty() }
    }

    @Test
    fun job27_signingInRefreshesOrRemovesTheSavedCertificatesByTheirStatus() {
        val alex = signedIn("alex")
        saveCertificate(alex, "1", "{}")
        saveCertificate(alex, "2", "{}")

        signIn(server, "alex")

        // IRN 1 gets the server's record, while IRN 2, which has no certificate on the server, is
        // removed.
        waitUntil { certificates().map { it.irnNo } == listOf("1") && savedCertificate("1")!!.cirRecord.contains("\"firstName\":\"Alex\"") }
        assertTrue(File(savedCertificate("1")!!.filePath).readText().contains("COVID-19 digital certificate CIR"))
    }
}
