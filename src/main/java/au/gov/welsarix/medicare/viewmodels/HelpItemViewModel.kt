/*
 * Represents one help topic built from a JSON object keyed by id, holding a rendered markdown body
 * and an expanded state bound to the view. fromJSON walks each key of the outer object and builds
 * one item from each nested object, turning the keyword and service-tag arrays into sets. The
 * constructor lower-cases the title, the raw content and the keywords into searchTerms, and
 * renders the content once through MarkdownRenderer. Items sort by title and hash by id, and they
 * are equal only when every field, including expanded, matches.
 */
package au.gov.welsarix.medicare.viewmodels

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.markdown.MarkdownRenderer
import au.gov.welsarix.medicare.BR
import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HelpItemViewModel constructor(
    val id: String,
    val title: String,
    contentString: String,
    keywords: Collection<String>,
    serviceTags: Collection<String>,
    private val context: Context
) : BaseObservable(), Comparable<HelpItemViewModel>, Serializable {
    val keywords: HashSet<String> = HashSet(keywords)
    val serviceTags: HashSet<String> = HashSet(serviceTags)
    /**
     * The order is title, then raw content, then keywords in the order the constructor's
     * collection yields them.
     */
    val searchTerms: LinkedList<String> = LinkedList()

    @get:Bindable
    var content: CharSequence = ""

    @get:Bindable
    var expanded: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.expanded)
        }

    init {
        // Locale.ENGLISH keeps the lower-casing independent of the device locale.
        searchTerms.add(title.lowercase(Locale.ENGLISH))
        searchTerms.add(contentString.lowercase(Locale.ENGLISH))
        for (keyword in keywords) {
            searchTerms.add(keyword.lowercase(Locale.ENGLISH))
        }

        // Rendering happens once here; content holds the rendered text, not the raw markdown.
        content = MarkdownRenderer.renderMarkdownWithPrompt(context, contentString)
    }

    companion object {
        private fun jsonArrayToHashSetSafe(array: JSONArray?): HashSet<String> {
            if (array == null) {
                return HashSet(0)
            }
            val count = array.length()
            val set = HashSet<String>(count)

            // For an empty array the range 0..-1 is empty, so the loop does not run.
            for (index in 0..count - 1) {
                if (array.optString(index) != null) {
                    // Duplicate entries collapse into a single set element.
                    set.add(array.optString(index))
                }
            }
            return set
        }

        @Throws(JSONException::class)
        fun fromJSON(json: JSONObject, context: Context): List<HelpItemViewModel> {
            // getJSONObject throws if any value is not an object, which aborts the whole list;
            // items follow the key iteration order.
            val list = ArrayList<HelpItemViewModel>(json.length())
            val iterator = json.keys()
            while (iterator.hasNext()) {
                val id = iterator.next()
                val obj = json.getJSONObject(id)
                list.add(fromJSON(id, obj, context))
            }

            return list
        }

        private fun fromJSON(id: String, obj: JSONObject, context: Context): HelpItemViewModel {
            // A missing title or content becomes an empty string, and missing arrays become empty
            // sets.
            val title = obj.optString("title", "")
            val contentString = obj.optString("content", "")
            val keywords = obj.optJSONArray("keywords")
            val serviceTags = obj.optJSONArray("serviceTags")

            return HelpItemViewModel(
                id,
                title,
                contentString,
                jsonArrayToHashSetSafe(keywords),
                jsonArrayToHashSetSafe(serviceTags),
                context
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val otherItem = other as HelpItemViewModel

        if (id != otherItem.id) return false
        if (title != otherItem.title) return false
        if (content != otherItem.content) return false
        if (keywords != otherItem.keywords) return false
        if (serviceTags != otherItem.serviceTags) return false
        if (searchTerms != otherItem.searchTerms) return false

        // expanded takes part in equality, but the hash uses only id, which stays consistent
        // because equal items share an id.
        return expanded == otherItem.expanded
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun toggle() {
        expanded = !expanded
    }

    override fun toString(): String {
        return title
    }

    /**
     * Comparison is case-sensitive on the title, so "Zebra" sorts before "apple", and two items
     * with the same title compare as 0 even when they are not equal.
     */
    override fun compareTo(other: HelpItemViewModel) = this.toString().compareTo(other.toString())
}
