/*
 * Checks the account services against StandInServer, each signed in through SignedInApp and built
 * the way the DI modules build them. The services hold lazy fields so they are created only on
 * first use, after the test has signed in. The home service gets its own connection pool so that a
 * test can count the connections it leaves open. Replies are checked by their parsed model fields,
 * and error replies by the error list they are thrown with.
 */
package app.data

import app.access.MedicareAccessServiceImpl
import app.cir.CirServiceImpl
import app.covid.CovidRecordRepositoryImpl
import app.data.remote.DefaultHomeService
import app.di.HttpClientModule
import app.di.OkHttpModule
import app.medicarecard.MedicareCardServiceImpl
import app.menu.MenuServiceImpl
import app.tasks.TaskServiceImpl
import au.gov.welsarix.medicare.models.ErrorCode
import au.gov.welsarix.medicare.models.ErrorListThrowable
import au.gov.welsarix.medicare.models.LoggingCodesEnum
import au.gov.welsarix.medicare.models.RetrievedSettings
import au.gov.welsarix.medicare.services.task.TaskManageDetails
import cards.CardRepository
import kotlinx.coroutines.runBlocking
import okhttp3.ConnectionPool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import java.util.Base64

/** The services as ServiceModule and RepositoryModule build them, signed in at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnlineAccountServicesTest {
    private val server = StandInServer()
    private val app = SignedInApp(server)
    /**
     * Lazy so that app.retrofit is first read after signIn has filled the cookie jar.
     */
    private val access by lazy { MedicareAccessServiceImpl(app.retrofit, app.io) }
    private val connections = ConnectionPool()
    private val homeService by lazy {
        // Built on its own ConnectionPool rather than the shared client's, so connectionCount
        // reflects only the home service's calls.
        val client = HttpClientModule.provideHttpsClient(OkHttpModule.provideOkHttpClientBuilder().connectionPool(connections), app.cookieJar)
        DefaultHomeService(client, app.environment, app.io)
    }

    @After
    fun stop() = server.close()

    @Test
    fun accessDetailsAskForTheTermsUntilTheyAreAccepted() = runBlocking {
        app.signIn("terry")
        // A user who has not yet accepted the terms is asked for them; once they are accepted the
        // details name the user and their card.
        assertTrue(access.getMedicareAccessDetails().showTermsOfUse)

        access.acceptTermsOfUse()

        val details = access.getMedicareAccessDetails()
        assertFalse(details.showTermsOfUse)
        assertEquals("Terry Jones", details.displayNameOrFallbackName)
        assertEquals("3123456711", details.medicareCard)
    }

    @Test
    fun aCardThatIsNotTheUsersComesBackAsTheServersErrorList() = runBlocking {
        app.signIn("morgan")
        assertTrue(access.getMedicareAccessDetails().isOnMultipleCards())

        // The failure comes back as an ErrorListThrowable carrying the server's error list, which
        // is searched by code rather than by message.
        val error = runCatching { access.selectCard("2123456701", "1") }.exceptionOrNull() as ErrorListThrowable
        assertNotNull(error.errorList.findErrorFromCode(ErrorCode.InvalidMedicareCardOrIrn))

        access.selectCard("2987654341", "1")
        assertFalse(access.getMedicareAccessDetails().isOnMultipleCards())
    }

    @Test
    fun theDefaultCardSettingIsSavedAndRead() = runBlocking {
        app.signIn("morgan")
        // A user with no saved setting reads back an empty default card, not null.
        assertEquals("", RetrievedSettings.fromJson(homeService.fetchDefaultCard()).defaultMedicareCard)

        homeService.saveDefaultCard("4123456722", "2")

        val settings = RetrievedSettings.fromJson(homeService.fetchDefaultCard())
        assertEquals("4123456722", settings.defaultMedicareCard)
        assertEquals("2", settings.defaultIndividualReferenceNumber)
        // Several calls ending with one pooled connection shows that each reply body was closed
        // and its connection returned to the pool.
        assertEquals(1, connections.connectionCount()) // each call gave its connection back for the next
        // A reply without the settings means no default card; an entry that is no object is passed over.
        assertEquals(RetrievedSettings("", ""), RetrievedSettings.fromJson("{}"))
        // The array's first entry is a number and is skipped, and the object written by
        // toJsonString parses back equal to the original, so the two functions round-trip.
        assertEquals(settings, RetrievedSettings.fromJson("""{"userSettings": [1, ${settings.toJsonString()}]}"""))
    }

    @Test
    fun aLoggingCodeReachesTheServer() = runBlocking {
        app.signIn("morgan")

        homeService.logAccess(LoggingCodesEnum.MULDIS)

        // The enum's name is what reaches the server's access log for that user.
        assertEquals(listOf("MULDIS"), server.accessLog("morgan"))
    }

    @Test
    fun aDismissedTaskLeavesTheList() = runBlocking {
        val tasks = TaskServiceImpl(app.signIn("alex").retrofit)
        assertEquals(listOf("BANK01", "ADDR01"), tasks.fetchTasks().tasks!!.map { it.taskCode })

        // manageTasks returns the list as it stands after the action, so no second fetch is
        // needed.
        val left = tasks.manageTasks(TaskManageDetails(taskCode = "BANK01", actionCode = "DISMISS"))

        assertEquals(listOf("ADDR01"), left.tasks!!.map { it.taskCode })
    }

    @Test
    fun cardsGiveTheMedicareCardAndTheDonorCard() = runBlocking {
        val cards = CardRepository(MedicareCardServiceImpl(app.signIn("alex").retrofit))

        val card = cards.getCardDetails()
        assertEquals("2123456701", card.medicareCardNumber)
        // Members keep their IRN order from the server, here 1 then 2.
        assertEquals(listOf(1, 2), card.memberList!!.map { it.memberIRN })
        assertEquals("D1234567", cards.getDonorDetails().donorID)
    }

    @Test
    fun theMenuNamesItsServicesAndTheLogoutPage() = runBlocking {
        val menu = MenuServiceImpl(app.signIn("alex").retrofit).getMenuData()

        assertEquals("/moaonline/logout", menu.logoutUrl)
        assertEquals("Claims history", menu.claimsHistoryMenuService!!.serviceName)
    }

    @Test
    fun theCertificateCallsGiveStatusRecordPdfAndWalletToken() = runBlocking {
        val records = CovidRecordRepositoryImpl(CirServiceImpl(app.signIn("alex").retrofit))

        assertEquals("Y", records.getCirStatus("1").vaccineStatus)
        val record = records.getCirRecordDetails("1")
        assertFalse(record.isNotValid)
        assertEquals("Alex Smith", record.immunisationRecordData!!.individualDetails!!.customerName)
        // The PDF arrives as a base64 data URI, not as raw bytes.
        assertTrue(records.getCirPdf("1").pdfFileContent!!.startsWith("data:application/pdf;base64,"))
        assertNotNull(records.getCirJwt("1").jwt)
        // The second IRN has no vaccination, so its status is "N" and its record details carry an
        // error list instead of data.
        assertEquals("N", records.getCirStatus("2").vaccineStatus)
        assertFalse(records.getCirRecordDetails("2").errorList.isNullOrEmpty())
    }

    @Test
    fun theWalletLinkGivesATokenNamingThePerson() = runBlocking {
        app.signIn("alex")

        val reply = homeService.fetchCertificate("${app.environment.moaBaseUrl}/moaonline/wallet/2")!!

        // The reply is a JWT; its middle dot-separated segment is base64url JSON, which is decoded
        // to find the person's name.
        val payload = String(Base64.getUrlDecoder().decode(reply.substringAfter(".").substringBefore(".")))
        assertTrue(payload.contains("Sam Smith"))
    }

    @Test
    fun thePublicMessageComesFromTheEnvironmentsServer() = runBlocking {
        // No sign-in is needed here, because the public message is fetched with the plain HTTPS
        // client through PublicMessagesClient.
        val details = app.environment.getDialogDetails()!!

        assertEquals("Notice", details.title)
        assertFalse(details.blocking)
    }
}
