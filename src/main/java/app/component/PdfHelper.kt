/*
 * Gathers app helpers for reading the installed package's version and manifest meta-data through
 * PackageManager, checking for an active network, and getting PDFs into a TEMP folder under the
 * app's private files directory so they can be shared. A PDF arrives either as Base64 text,
 * decoded by saveBase64File, or over HTTPS through downloadPdf, which hands the transfer to
 * downloadContent on a dispatcher the caller supplies. Both return the stored file's absolute
 * path, or null on failure, and that path is the input sharePdf expects.
 */
package app.component

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import au.gov.welsarix.medicare.utils.FoldersEnum
import app.http.HttpsClient
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object PdfHelper {

    private val TAG = PdfHelper::class.java.simpleName

    /**
     * Falls back to "0" both when versionName is null and when the app's own package can't be
     * found, so callers always get a non-null string; flag 0 requests no extra package data.
     */
    fun getAppVersionName(context: Context): String {
        val versionName = try {
            // Get the package info
            val packageInfo = getPackageInfo(context, 0)
            packageInfo.versionName ?: "0"
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Failed to retrieve versionName", e)
            "0"
        }
        Log.d(TAG, "getAppVersionName: $versionName")
        return versionName
    }

    fun getApplicationInfo(context: Context, flags: Int): ApplicationInfo {
        val pm = context.packageManager
        // API 33 added overloads that take a flags object and deprecated the Int ones, so the call
        // is chosen by SDK level while the caller still passes plain Int flags.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
        } else {
            pm.getApplicationInfo(context.packageName, flags)
        }
    }

    fun getPackageInfo(context: Context, flags: Int): PackageInfo {
        val pm = context.packageManager
        // Same SDK split as getApplicationInfo; the Int flags are widened to Long for the newer
        // overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            pm.getPackageInfo(context.packageName, flags)
        }
    }

    /**
     * Counts the device as connected only when the active network uses Wi-Fi, cellular or VPN
     * transport; other transports, such as Ethernet or Bluetooth, and having no active network
     * both give false. It does not test whether any server can be reached.
     */
    fun hasNetworkConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Android M or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = cm.activeNetwork
            // getNetworkCapabilities returns null when there is no active network, and the null
            // check below turns that into false.
            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            ) {
                return true
            }
        } else {
            // Older than Android M
            val activeNetworkInfo = cm.activeNetworkInfo
            // Before API 23 the same decision is made from the type of the active NetworkInfo.
            if (activeNetworkInfo != null &&
                (activeNetworkInfo.type == android.net.ConnectivityManager.TYPE_WIFI ||
                        activeNetworkInfo.type == android.net.ConnectivityManager.TYPE_MOBILE ||
                        activeNetworkInfo.type == android.net.ConnectivityManager.TYPE_VPN)
            ) {
                return true
            }
        }
        return false
    }

    @Suppress("DEPRECATION")
    /**
     * Retrieves the environment value from the application's meta-data in AndroidManifest.xml.
     * The value may be declared either as a string or as an integer.
     * @return Environment name or null if environment name cannot be resolved.
     */
    fun getEnvironment(context: Context): String? {
        /**
         * The name of the property in meta-data.
         */
        val META_DATA_ENVIRONMENT_KEY = "ENVIRONMENT"

        // A string value wins, and only if none is found is the key read as an int, with
        // Int.MIN_VALUE marking it as absent. An integer meta-data value of 3 therefore comes back
        // as "3", while a stored value equal to Int.MIN_VALUE is treated as missing.
        try {
            val ai = getApplicationInfo(context, PackageManager.GET_META_DATA)
            ai.metaData.apply {
                val valStr = getString(META_DATA_ENVIRONMENT_KEY)
                if (valStr != null)
                    return valStr
                val valInt = getInt(META_DATA_ENVIRONMENT_KEY, Int.MIN_VALUE)
                if (valInt != Int.MIN_VALUE)
                    return valInt.toString()
            }
            // Reached when the key holds neither a string nor an int, for example when it is
            // absent or a boolean; the method then returns null.
            Log.w(TAG, "Failed to retrieve $META_DATA_ENVIRONMENT_KEY from AndroidManifest.")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Failed to load value for '$META_DATA_ENVIRONMENT_KEY' from meta-data. NameNotFound: ${e.message}", e)
        }
        return null
    }

    /**
     * Saves a Base64 encoded PDF to the local folder.
     * @param context The application context.
     * @param base64Data The Base64 string representing the PDF content.
     * @param fileName Name of the file to create; a timestamp based name is used when null.
     * @return Absolute path of the stored file or null if it could not be stored.
     */
    fun saveBase64File(context: Context, base64Data: String, fileName: String? = null): String? {
        // Without a given name, a save at time 1234 ms produces 1234.pdf.
        val destinationName = fileName ?: "${System.currentTimeMillis()}.pdf"
        val file = File(context.filesDir, FoldersEnum.TEMP.folderName)
        // Continues if the TEMP folder already exists or was just created; mkdirs also creates any
        // missing parent folders.
        if (!(file.isDirectory || file.mkdirs())) {
            Log.e(TAG, "Failed create directory: ${file.absolutePath}")
            return null
        }

        val localFile = File(file, destinationName)
        // Strip an optional data URI prefix such as "data:application/pdf;base64,"
        val destinationPdfData = base64Data.substring(base64Data.indexOf(",") + 1)
        Log.d(TAG, "Base64DATA length: ${destinationPdfData.length}")
        try {
            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught below so
            // the method returns null. An existing file with the same name is overwritten.
            val unencodedBytes = Base64.decode(destinationPdfData, Base64.NO_WRAP)
            if (unencodedBytes != null) {
                Log.d(TAG, "Decoded Bytes is not null")
                FileOutputStream(localFile).use { it.write(unencodedBytes) }
                return localFile.absolutePath
            } else {
                Log.e(TAG, "Decoded Bytes is null!")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Failed to convert and store Base64 file: ", e)
        }
        return null
    }

    /**
     * Runs the blocking OkHttp execute and the file copy on the given dispatcher, so a caller on
     * the main thread is not blocked. It returns true only after the whole body has been copied
     * into localFile.
     */
    private suspend fun downloadContent(httpsClient: HttpsClient, dispatcher: CoroutineDispatcher, url: String, localFile: File): Boolean = withContext(dispatcher) {

        try {
            // Build the download request for the PDF file
            val downloadPdfRequest = okhttp3.Request.Builder()
                .url(url)
                .build()

            // Download the PDF file; use closes the response, and so its connection, on every path.
            httpsClient.newCall(downloadPdfRequest).execute().use { downloadPdfResponse ->

                // Check if the download response is successful
                if (downloadPdfResponse.code == 200) {
                    val pdfContent = downloadPdfResponse.body?.byteStream()
                    if (pdfContent != null) {
                        FileOutputStream(localFile).use {
                            pdfContent.copyTo(it)
                        }
                        Log.d(TAG, "Successfully copied ${localFile.length()} to ${localFile.absolutePath}")
                        return@withContext true
                    } else {
                        Log.e(TAG, "Failed to retrieve PDF content for $url")
                    }
                } else {
                    Log.e(TAG, "Received an unsuccessful response code (${downloadPdfResponse.code}) while trying to download PDF content for $url\n${downloadPdfResponse.message}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to download content for PDF at $url.", e)
        }
        // Reached on a non-200 response, a missing body or any exception; a partly written
        // localFile is not deleted.
        return@withContext false
    }


    /**
     * Uses the same TEMP folder and timestamp naming as saveBase64File, but the caller cannot
     * choose the name. It returns null when the folder cannot be created or downloadContent
     * reports failure.
     */
    suspend fun downloadPdf(context: Context, httpsClient: HttpsClient, dispatcher: CoroutineDispatcher, url: String): String? {
        val destinationName = "${System.currentTimeMillis()}.pdf"
        val file = File(context.filesDir, FoldersEnum.TEMP.folderName)
        if (!(file.isDirectory || file.mkdirs())) {
            Log.e(TAG, "Failed create directory: ${file.absolutePath}")
            return null
        }
        val localFile = File(file, destinationName)
        try {
            if (downloadContent(httpsClient, dispatcher, url, localFile))
                return localFile.absolutePath
            else
                Log.e(TAG, "Failed to download binary content.")
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Failed to download PDF binary content.", e)
        }
        return null
    }

    /**
     * Exposes the file as a content URI from the FileProvider with authority packageName +
     * ".provider" and grants read access to the receiving app, so the file can stay in private
     * storage. getUriForFile throws IllegalArgumentException for a path outside the provider's
     * configured folders, and this method does not catch it.
     */
    fun sharePdf(filePath: String, context: Context) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND

            // Get URI to our file
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                File(filePath)
            )
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/pdf"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_TEXT, "")
        }

        context.startActivity(Intent.createChooser(shareIntent, "Share File"))
    }
}
