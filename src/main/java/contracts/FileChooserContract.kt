/*
 * Builds a chooser for picking an image or PDF, with a camera entry that writes to a FileProvider
 * URI for the given file, and turns the result into an array of URIs. createIntent stores that
 * camera URI in photoUri, and parseResult reads it, so both must run on the same instance, in that
 * order; parseResult then clears it.
 */
package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.webkit.WebChromeClient

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider

import java.io.File

class FileChooserContract() : ActivityResultContract<File, Array<Uri>?>() {
    private var photoUri: Uri? = null

    override fun createIntent(context: Context, input: File): Intent {
        // Kept for parseResult, because a camera capture returns no data URI.
        photoUri = FileProvider.getUriForFile(context, "au.gov.welsarix.expressplus.medicare.provider", input)

        Log.d(TAG, "photoURI = $photoUri")

        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.type = "*/*"
        val mimeTypes = arrayOf("image/*", "application/pdf")

        galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        val chooserIntent = Intent.createChooser(galleryIntent, "File Chooser")

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takePicture))

        return chooserIntent
    }

    /**
     * OK with data gives the picked URIs; OK without data gives the camera URI if one is set;
     * cancel or any other code gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>? {
        var data: Array<Uri>? = null

        when (resultCode) {
            Activity.RESULT_OK -> {
                Log.d(TAG, "Result Code is OK")

                if (intent?.data == null) {
                    // No picked file, so the result is the camera output.
                    Log.e(TAG, "Current Photo Path: $photoUri")

                    if (photoUri != null) {
                        data = arrayOf(photoUri!!)
                    }
                } else {
                    // Parses the picked file's URI into an array, or gives null.
                    data = WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                    if (data != null) {
                        Log.d(TAG, "Selected file uri size:${data.size} path: ${data[0].path} scheme: ${data[0].scheme}  schemeSpecificPart: ${data[0].schemeSpecificPart}")
                    } else
                        Log.e(TAG, "Selected file uri is null.")
                }
            }

            Activity.RESULT_CANCELED -> {
                Log.d(TAG, "Result Code is Canceled")
            }
        }

        // Make sure to reset the photoUri.
        photoUri = null

        return data
    }

    companion object {
        private const val TAG = "FileChooserResultCont"
    }
}
