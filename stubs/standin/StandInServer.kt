/*
 * Stand-in for the servers the app talks to and that cannot be had here: the myGov sign-in
 * service (a plain stand-in: a login form, a redirect with a code, a token endpoint for the
 * authorization_code, refresh_token and deregister grants), the online account (MOA) pages and
 * API under /moa-api/, and the public messages file. It binds 127.0.0.1 on a free port, computes
 * each answer from the request, standin-data.json (users, cards, tasks, records) and the state it
 * keeps per user (terms accepted, chosen and default card, tasks managed, certificates).
 * The app reaches it through its environment settings (README, "Stand-ins").
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID

class StandInServer(port: Int = 0) : AutoCloseable {
    private val gson = Gson()
    private val data = StandInServer::class.java.getResourceAsStream("standin-data.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    private class Grant(val user: String, val clientId: String, val expires: Long)

    private inner class UserState(val user: JsonObject) {
        var termsAccepted = user["termsAccepted"].asBoolean
        var chosen: Pair<String, String>? = null
        var defaultCard: String? = user.str("defaultCard")
        val managedTasks = mutableSetOf<String>()
        val certificates = mutableMapOf<String, String>()
        val accessLog = mutableListOf<String>()
        var lastLogin: Long? = null
        var previousLogin: Long? = null
        val cards get() = user["cards"].asJsonArray.map { it.asJsonObject }
        val name get() = "${user.str("firstName")} ${user.str("surname")}"
    }

    private val users = data["users"].asJsonArray.associate { it.asJsonObject.str("username")!! to UserState(it.asJsonObject) }
    private val codes = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val accessTokens = mutableMapOf<String, String>()
    private val sessions = mutableMapOf<String, String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** What the server was told to log under home/access/<code>, per user. */
    fun accessLog(username: String): List<String> = users.getValue(username).accessLog

    /** The card number and IRN the user saved as their default card, if any. */
    fun defaultCard(username: String): String? = users.getValue(username).defaultCard

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange, exchange.requestURI.path)
            } catch (e: Exception) {
                reply(exchange, 500, errors("SERVER", e.toString()))
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(ex: HttpExchange, path: String) {
        val post = ex.requestMethod == "POST"
        when {
            path == "/mga/sps/oauth/oauth20/authorize" -> if (post) signIn(ex, form(ex)) else authorize(ex, query(ex))
            path == "/mga/sps/oauth/oauth20/token" && post -> token(ex, form(ex))
            path == "/moaonline/kickoff" -> kickoff(ex)
            path.endsWith("/public-messages.json") -> reply(ex, 200, gson.toJson(mapOf(
                "currentProdVersion" to mapOf("android" to data.str("prodVersion")), "messages" to data["publicMessages"])))
            else -> {
                val user = session(ex)
                when {
                    path == "/moaonline/logout" -> {
                        sessions.remove(cookie(ex))
                        reply(ex, 200, page("Signed out", "You have signed out."), "text/html")
                    }
                    user == null -> reply(ex, 401, errors("NO_SESSION", "Please sign in again."))
                    path.startsWith("/moa-api/") -> api(ex, user, path.removePrefix("/moa-api/"), post)
                    path.startsWith("/moa-ihs/statement/") && path.endsWith(".pdf") -> reply(ex, 200,
                        pdf(listOf("Medicare statement ${path.substringAfterLast('/').removeSuffix(".pdf")}", user.name)), "application/pdf")
                    path.startsWith("/moaonline/wallet/") -> jwt(user, path.substringAfterLast('/'))
                        ?.let { reply(ex, 200, gson.toJson(mapOf("jwt" to it))) } ?: reply(ex, 404, invalidCard())
                    path.startsWith("/moaonline") -> reply(ex, 200, home(user), "text/html")
                    else -> reply(ex, 404, errors("NOT_FOUND", "No such page."))
                }
            }
        }
    }

    // Sign-in (myGov stand-in)

    private fun authorize(ex: HttpExchange, q: Map<String, String>) {
        // An unknown client_id is redirected back to the given redirect_uri with an error. An
        // OAuth 2.0 server instead tells the user and does not redirect.
        if (q["client_id"] !in clients()) return redirect(ex, "${q["redirect_uri"]}?error=unauthorized_client&state=${q["state"]}")
        reply(ex, 200, signInForm(q, null), "text/html")
    }

    private fun signIn(ex: HttpExchange, f: Map<String, String>) {
        val back = "${f["redirect_uri"]}?state=${f["state"]}"
        if (f["action"] == "cancel") return redirect(ex, "$back&error=access_denied")
        val user = f["username"]?.trim()?.lowercase(Locale.ENGLISH)
        if (user !in users || f["client_id"] !in clients()) return reply(ex, 200, signInForm(f, "Unknown username."), "text/html")
        users.getValue(user!!).user.str("signInError")?.let { return redirect(ex, "$back&error=$it") }
        val code = UUID.randomUUID().toString()
        codes[code] = Grant(user, f["client_id"]!!, System.currentTimeMillis() + 300_000)
        redirect(ex, "$back&code=$code")
    }

    private fun token(ex: HttpExchange, f: Map<String, String>) {
        val refused = { error: String -> reply(ex, 400, gson.toJson(mapOf("error" to error, "error_description" to "Refused: $error"))) }
        if (f["client_id"] !in clients()) return refused("unauthorized_client")
        // Unlike an OAuth 2.0 server, this stub checks neither the redirect_uri of a code exchange
        // nor which client a refresh token was issued to. Any listed client_id can use any stored
        // refresh token.
        val user = when (f["grant_type"]) {
            "authorization_code" -> codes.remove(f["code"])
                ?.takeIf { it.clientId == f["client_id"] && it.expires > System.currentTimeMillis() }?.user
            "refresh_token" -> refreshTokens[f["refresh_token"]]
            else -> return refused("unsupported_grant_type")
        } ?: return refused("invalid_grant")
        if (f["action"] == "deregister") {
            refreshTokens.remove(f["refresh_token"])
            return reply(ex, 200, "{}")
        }
        val refreshToken = f["refresh_token"] ?: UUID.randomUUID().toString().also { refreshTokens[it] = user }
        val accessToken = UUID.randomUUID().toString().also { accessTokens[it] = user }
        reply(ex, 200, gson.toJson(mapOf("access_token" to accessToken, "refresh_token" to refreshToken,
            "token_type" to "bearer", "expires_in" to 1800, "scope" to "register")))
    }

    private fun kickoff(ex: HttpExchange) {
        val user = accessTokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
            ?: return redirect(ex, "/moaonline/mobile/error")
        val sid = UUID.randomUUID().toString()
        sessions[sid] = user
        users.getValue(user).apply { previousLogin = lastLogin ?: System.currentTimeMillis(); lastLogin = System.currentTimeMillis() }
        ex.responseHeaders.add("Set-Cookie", "$SESSION_COOKIE=$sid; Path=/; HttpOnly")
        redirect(ex, "/moaonline/login-success")
    }

    private fun session(ex: HttpExchange): UserState? = sessions[cookie(ex)]?.let { users[it] }

    private fun cookie(ex: HttpExchange): String? = ex.requestHeaders.getFirst("Cookie")
        ?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')

    // Online account API

    private fun api(ex: HttpExchange, u: UserState, path: String, post: Boolean) {
        val body = if (post) JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject else JsonObject()
        val segments = path.split("/")
        when {
            path == "profile/access" -> reply(ex, 200, gson.toJson(accessDetails(u)))
            path == "profile/access/update" && post ->
                if (body.str("tandCAccepted") == "Y") { u.termsAccepted = true; reply(ex, 200, "{}") }
                else reply(ex, 400, errors("TERMS_NOT_ACCEPTED", "The terms of use must be accepted."))
            path.startsWith("profile/access/") && segments.size == 4 ->
                if (member(u, segments[2], segments[3]) != null) { u.chosen = segments[2] to segments[3]; reply(ex, 200, "{}") }
                else reply(ex, 400, invalidCard())
            path == "user/setting/retrieve" -> reply(ex, 200, gson.toJson(mapOf("userSettings" to
                listOfNotNull(u.defaultCard?.let { mapOf("name" to DEFAULT_CARD, "value" to it) }))))
            path == "user/setting/manage" && post -> {
                val value = body.str("value").orEmpty()
                if (body.str("name") == DEFAULT_CARD && value.length == 11 && member(u, value.take(10), value.takeLast(1)) != null) {
                    u.defaultCard = value; reply(ex, 200, "{}")
                } else reply(ex, 400, invalidCard())
            }
            path.startsWith("home/access/") && segments[2] in data["accessCodes"].asJsonArray.map { it.asString } -> {
                u.accessLog += segments[2]; reply(ex, 200, "")
            }
            path == "user/tasks/retrieve" -> reply(ex, 200, gson.toJson(mapOf("tasks" to tasks(u))))
            path == "user/tasks/manage" && post -> {
                val code = body.str("taskCode")
                if (tasks(u).none { it.str("taskCode") == code }) return reply(ex, 400, errors("UNKNOWN_TASK", "No such task."))
                u.managedTasks += code!!
                reply(ex, 200, if (body["retrieveTasks"]?.asBoolean == true) gson.toJson(mapOf("tasks" to tasks(u))) else "{}")
            }
            path == "user/menu/retrieve" -> reply(ex, 200, data["menu"].toString())
            path == "card/medicare/retrieve" -> reply(ex, 200, gson.toJson(mapOf("result" to cardDetails(u, ex))))
            path == "card/donor/retrieve" -> reply(ex, 200, gson.toJson(mapOf("donorID" to u.user.str("donorId"), "name" to u.name)))
            path.startsWith("moa-ihs/record/") -> reply(ex, 200, gson.toJson(record(u, segments.dropLast(1).joinToString("/"), segments.last())))
            else -> reply(ex, 404, errors("NOT_FOUND", "No such service."))
        }
    }

    private fun accessDetails(u: UserState): Map<String, Any?> {
        val (card, irn) = u.chosen ?: if (u.cards.size == 1) u.cards[0].str("number") to u.user.str("irn") else null to null
        return mapOf(
            "authResponse" to mapOf("showTandC" to yesNo(!u.termsAccepted), "multipleCard" to yesNo(card == null)),
            "logoutURL" to "/moaonline/logout", "tAndCData" to data.str("termsOfUse"),
            "lastAccessed" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(Date(u.previousLogin ?: System.currentTimeMillis())),
            "firstName" to u.user.str("firstName"), "surname" to u.user.str("surname"), "displayName" to u.name,
            "dob" to u.user.str("dob"), "ihiNumber" to u.user.str("ihi"), "descentCode" to "4", "descent" to "Neither",
            "mygovInbox" to "N", "bannerMessage" to u.user.str("banner"), "medicareCard" to card, "irn" to irn,
            "minimumAppVersion" to (u.user["minimumAppVersion"] ?: data["minimumAppVersion"]))
    }

    private fun cardDetails(u: UserState, ex: HttpExchange): Map<String, Any?> {
        val number = ex.requestHeaders.getFirst("medicareCard") ?: u.chosen?.first
        val card = u.cards.firstOrNull { it.str("number") == number } ?: u.cards[0]
        return mapOf("medicareCardNumber" to card.str("number"), "cardIssueDate" to card.str("issueDate"),
            "cardIssueNumber" to card.str("number")!!.takeLast(1).toInt(), "cardExpiryDate" to card.str("expiry"),
            "cardType" to card.str("type"), "duplicateCardExist" to "N",
            "memberList" to card["members"].asJsonArray.map { it.asJsonObject }.map {
                mapOf("memberDisplayName" to "${it.str("firstName")} ${it.str("lastName")}".uppercase(Locale.ENGLISH), "memberIRN" to it["irn"].asInt)
            })
    }

    /**
     * The COVID-19 certificate calls: status, data, download and the wallet JWT of an IRN on the
     * session's card.
     */
    private fun record(u: UserState, call: String, irn: String): Map<String, Any?> {
        val record = u.user["records"].asJsonObject[irn]?.asJsonObject
        val status = record?.str("vaccineStatus") ?: "N"
        if (call == "moa-ihs/record/cir/status") return mapOf("vaccineStatus" to status, "googleWalletEnabled" to yesNo(status == "Y"))
        val person = ownCard(u)?.let { member(u, it, irn) }
        if (status != "Y" || person == null) return errorMap("NO_CERTIFICATE", "There is no COVID-19 digital certificate for this person.")
        val name = "${person.str("firstName")} ${person.str("lastName")}"
        val id = u.certificates.getOrPut(irn) { "CIR" + UUID.randomUUID().toString().take(8).uppercase(Locale.ENGLISH) }
        return when (call) {
            "moa-ihs/record/cir/download" -> mapOf("filename" to "$name COVID-19 $irn.pdf", "pdfFileContent" to
                "data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf(listOf("COVID-19 digital certificate $id", name))))
            "moa-ihs/record/covid/wallet/googlejwt" -> mapOf("jwt" to jwt(u, irn))
            "moa-ihs/record/cir/data" -> {
                val vaccines = record!!["vaccines"].asJsonArray
                mapOf("immunisationRecordData" to mapOf(
                    "individualDetails" to mapOf("individualId" to mapOf("idType" to "MEDICARE", "idValue" to ownCard(u) + irn),
                        "firstName" to person.str("firstName"), "lastName" to person.str("lastName"), "dateOfBirth" to person.str("dob"), "ihi" to u.user.str("ihi")),
                    "immunisationStatus" to mapOf("vaccineGroupCode" to "COVID19", "statusCode" to "COMPLETE", "vaccineInfo" to vaccines),
                    "immunisationRecordMetadata" to mapOf("immunisationRecordId" to id,
                        "validFrom" to vaccines.maxOf { it.asJsonObject.str("immunisationDate")!! },
                        "dateGenerated" to SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date()),
                        "disclaimerText" to data.str("disclaimer"), "logoVariant" to 0, "version" to "1.0")))
            }
            else -> errorMap("NOT_FOUND", "No such service.")
        }
    }

    private fun ownCard(u: UserState) = u.chosen?.first ?: u.cards[0].str("number")

    private fun member(u: UserState, card: String, irn: String): JsonObject? =
        u.cards.firstOrNull { it.str("number") == card }?.get("members")?.asJsonArray
            ?.map { it.asJsonObject }?.firstOrNull { it["irn"].asString == irn }

    private fun tasks(u: UserState) = data["tasks"].asJsonArray.map { it.asJsonObject }
        .filter { t -> u.user["tasks"].asJsonArray.any { it.asString == t.str("taskCode") } && t.str("taskCode") !in u.managedTasks }

    /** An unsigned JWT (alg none) naming the person with the IRN on the session's card. */
    private fun jwt(u: UserState, irn: String): String? {
        val person = member(u, ownCard(u) ?: return null, irn) ?: return null
        val part = { m: Map<String, Any> -> Base64.getUrlEncoder().withoutPadding().encodeToString(gson.toJson(m).toByteArray()) }
        return part(mapOf("alg" to "none", "typ" to "JWT")) + "." + part(mapOf("irn" to irn,
            "name" to "${person.str("firstName")} ${person.str("lastName")}", "iat" to System.currentTimeMillis() / 1000)) + "."
    }

    // Pages and replies

    private fun signInForm(q: Map<String, String>, message: String?) = page("myGov sign-in (stand-in)",
        (message?.let { "<p>$it</p>" } ?: "") + "<form method=\"post\">" +
            listOf("state", "client_id", "redirect_uri").joinToString("") { "<input type=\"hidden\" name=\"$it\" value=\"${esc(q[it])}\">" } +
            "<label>Username <input name=\"username\"></label> <button name=\"action\" value=\"signin\">Sign in</button> " +
            "<button name=\"action\" value=\"cancel\">Cancel</button></form>")

    private fun home(u: UserState): String {
        val irn = u.chosen?.second ?: u.user.str("irn")
        return page("Medicare online account", "<p>Signed in as ${esc(u.name)}</p><ul>" +
            "<li><a href=\"/moaonline/mobile/covid/$irn\">COVID-19 digital certificate</a></li>" +
            "<li><a href=\"gpay://moaonline/wallet/$irn\">Save to wallet</a></li>" +
            "<li><a href=\"pdf://moa-ihs/statement/${ownCard(u)}$irn.pdf\">Statement</a></li>" +
            "<li><a href=\"/moaonline/logout\">Log out</a></li></ul>")
    }

    private fun page(title: String, body: String) = "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>"

    private fun esc(s: String?) = s.orEmpty().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

    private fun errorMap(code: String, description: String) =
        mapOf("errorList" to listOf(mapOf("code" to code, "type" to "ERROR", "description" to description)))

    private fun errors(code: String, description: String) = gson.toJson(errorMap(code, description))

    private fun invalidCard() = errors(INVALID_CARD, "The card number or IRN you entered is not valid.")

    private fun clients() = data["clients"].asJsonArray.map { it.asString }

    private fun yesNo(yes: Boolean) = if (yes) "Y" else "N"

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun query(ex: HttpExchange) = decode(ex.requestURI.rawQuery)

    private fun form(ex: HttpExchange) = decode(ex.requestBody.reader().readText())

    private fun decode(text: String?): Map<String, String> = text.orEmpty().split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun redirect(ex: HttpExchange, location: String) {
        ex.responseHeaders.add("Location", location)
        reply(ex, 302, "", "text/plain")
    }

    private fun reply(ex: HttpExchange, status: Int, body: String, type: String = "application/json") =
        reply(ex, status, body.toByteArray(), type)

    private fun reply(ex: HttpExchange, status: Int, body: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    /** A one-page PDF that shows the given lines. */
    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.mapIndexed { i, line ->
            "BT /F1 14 Tf 72 ${740 - 24 * i} Td (${line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
        }.joinToString("\n")
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    companion object {
        const val SESSION_COOKIE = "MOASESSION"
        const val DEFAULT_CARD = "DEFAULT_MEDICARE_CARD"
        const val INVALID_CARD = "INVALID_CARD_OR_IRN"
    }
}

/** Starts the stand-in on its own: an optional port argument, else a free port. */
fun main(args: Array<String>) {
    val server = StandInServer(args.firstOrNull()?.toInt() ?: 0)
    println("Stand-in server at ${server.baseUrl} (environment settings: testMoa and testMyGov = this URL, testClientId = local-client)")
    Thread.sleep(Long.MAX_VALUE)
}
