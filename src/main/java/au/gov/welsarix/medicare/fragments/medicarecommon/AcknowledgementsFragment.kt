/*
 * Lists open-source libraries, each with its licence text read from an asset file and reflowed
 * into paragraphs. The entries are shown in a RecyclerView through LicenceAdapter. While the view
 * exists, the fragment also acts as a menu provider that empties the options menu. eventBus must
 * be assigned before onCreateView, because the adapter receives it there.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import adapters.LicenceAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.EventBus
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.OpenSourceLicence
import java.io.BufferedReader
import java.io.InputStreamReader

class AcknowledgementsFragment : Hilt_AcknowledgementsFragment(), MenuProvider {

    /**
     * Passed to LicenceAdapter; it stays unset until something assigns it, and reading it earlier
     * throws.
     */
    lateinit var eventBus: EventBus

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_acknowledgements, container, false)

        // The order of the add calls is the display order, because the list goes straight to the
        // adapter. Each entry reads its asset synchronously inside onCreateView, and an asset that
        // is missing makes assets.open throw, which fails view creation.
        val openSourceLicences = mutableListOf<OpenSourceLicence>()
        openSourceLicences.add(
            createLicence(
                "AndroidPdfViewer",
                "3.2.0-beta.3",
                "https://github.com/mhiew/AndroidPdfViewer",
                "Apache 2.0",
                "android_pdf_viewer_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "Dagger",
                "2.41",
                "https://google.github.io/dagger/",
                "Apache 2.0",
                "dagger_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "gson",
                "2.9.0",
                "https://github.com/google/gson",
                "Apache 2.0",
                "gson_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "Guava",
                "27.0.1-android",
                "https://github.com/google/guava",
                "Apache 2.0",
                "apache_20_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "Koral android-gif-drawable",
                "1.2.23",
                "https://github.com/koral--/android-gif-drawable",
                "MIT License",
                "koral_gif_drawable.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "Markwon",
                "4.6.2",
                "https://github.com/noties/Markwon",
                "Apache 2.0",
                "markwon_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "Retrofit",
                "2.9.0",
                "https://github.com/square/retrofit",
                "Apache 2.0",
                "retrofit_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "rxAndroid",
                "2.1.1",
                "https://github.com/ReactiveX/RxAndroid",
                "Apache 2.0",
                "rxandroid_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "rxKotlin",
                "2.4.0",
                "https://github.com/ReactiveX/RxKotlin",
                "Apache 2.0",
                "rxkotlin_licence.txt"
            )
        )
        openSourceLicences.add(
            createLicence(
                "Shimmer for Android",
                "0.5.0",
                "https://github.com/facebook/shimmer-android",
                "BSD License",
                "facebook_shimmer_android.txt"
            )
        )

        val licenceAdapter = LicenceAdapter(eventBus, openSourceLicences)
        val rvLicenses: RecyclerView = view.findViewById(R.id.rv_libraries)
        rvLicenses.apply {
            adapter = licenceAdapter
            // This tells RecyclerView that adapter content changes do not alter its own size.
            setHasFixedSize(true)
            // The default LinearLayoutManager lays the entries out as a vertical list.
            layoutManager = LinearLayoutManager(activity)
        }

        // Added on each view creation and removed when the view is destroyed, so the provider is
        // only active while the screen has its view, also after the app returns from the
        // background.
        requireActivity().addMenuProvider(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This mirrors the addMenuProvider call in onCreateView, so each view lifetime adds the
        // provider once and removes it once.
        requireActivity().removeMenuProvider(this)
    }

    /**
     * Returning false leaves item selection to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The menu is cleared each time this provider builds it, so items already present at that
        // point are removed.
        menu.clear()
    }

    override fun onMenuClosed(menu: Menu) {
    }

    /**
     * The licence text is loaded eagerly here, so every entry holds its full text before the
     * adapter is created.
     */
    private fun createLicence(title: String, version: String, url: String, type: String, licenceFileName: String) = OpenSourceLicence(
        title,
        version,
        url,
        type,
        loadLicenseText(licenceFileName)
    )

    // Lines starting with "%" are copied as they are; other lines are trimmed and joined into paragraphs
    private fun loadLicenseText(licenceFileName: String):String{
        // When the fragment has no activity, the run block returns the fallback message instead of
        // reading the asset.
        activity?.let {
            val reader = BufferedReader(InputStreamReader(it.assets.open(licenceFileName)))
            val builder = StringBuilder()

            var linesInParagraph = 0
            var nextLineOfText: String? = reader.readLine()
            while (nextLineOfText != null) {
                val isLabel = nextLineOfText.startsWith("%")
                val line = if (isLabel) {
                    // Only the marker character is dropped, so any spaces after it are kept.
                    nextLineOfText.substring(1)
                } else  {
                    nextLineOfText.trim()
                }

                if (isLabel) {
                    builder.append(line).append("\n")
                } else {
                    // A blank or whitespace-only line ends a paragraph: it writes two newlines and
                    // restarts the count.
                    if (line.isEmpty()) {
                        builder.append("\n\n")
                        linesInParagraph = 0
                    } else if (linesInParagraph++ > 0) {
                        builder.append(" ").append(line)
                    } else {
                        builder.append(line.trim())
                    }
                }

                nextLineOfText = reader.readLine()
            }
            // Closing the BufferedReader also closes the InputStreamReader and the asset stream
            // under it.
            reader.close()

            return builder.toString()
        } ?: run {
            return "Failed to load license text"
        }
    }
}
