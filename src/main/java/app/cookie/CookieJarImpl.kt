package app.cookie

import android.content.Context
import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class CookieJarImpl : MedicareCookieJar {
    private val cookies = LinkedHashMap<String, Cookie>()
    private val trackedUrls = LinkedHashSet<HttpUrl>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { this.cookies["${it.name}@${it.domain}${it.path}"] = it }
    }

    /**
     * The web view's cookies for [url] come first: the session is set there at sign-in, before the
     * signed-in screen's first calls and before any of its pages has loaded.
     */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        copyFromWebView(url)
        val now = System.currentTimeMillis()
        cookies.values.removeAll { it.expiresAt < now }
        return cookies.values.filter { it.matches(url) }
    }

    override fun initialize() {
        CookieManager.getInstance().setAcceptCookie(true)
    }

    @Synchronized
    override fun clear() {
        cookies.clear()
        trackedUrls.clear()
    }

    @Synchronized
    override fun trackUrl(url: String) {
        url.toHttpUrlOrNull()?.let { trackedUrls.add(it) }
    }

    /**
     * The web view gives its cookies as "a=1; b=2" per URL, without their path: they are kept for
     * the whole host.
     */
    override fun syncCookies(context: Context) {
        synchronized(this) { trackedUrls.toList() }.forEach(::copyFromWebView)
    }

    private fun copyFromWebView(url: HttpUrl) {
        val header = CookieManager.getInstance().getCookie(url.toString()) ?: return
        val host = url.newBuilder().encodedPath("/").query(null).build()
        saveFromResponse(host, header.split(";").mapNotNull { Cookie.parse(host, it.trim()) })
    }
}
