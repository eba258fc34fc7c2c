// Stand-in for the app's back-end servers (patient, master data, orders, patient medication) and the
// postcode lookup, which can't be reached from here: one small HTTP server on 127.0.0.1 serving them all.
//
// Identity: "authorization: bearer <account>|<scope>"; the account is the text before the first '|'.
// An unknown account is created on first use: a name "<profile>-<anything>" gets a fresh copy of that
// seed profile (data/profiles.json), any other name a brand-new account (status 2, one empty patient).
// Profiles:
//   done   status 6; Alice Walker, NHS 9990000018, pharmacy FA101, GP B86001, 3 repeat items, one past order
//   erd    status 6; Ben Turner, NHS 9990000026, pharmacy FA102, GP B86002; ERD check answers ERD
//          (prescriptions 5001, 5002); Amlodipine is on prescription 5001, so adding it to the basket is refused
//   carer  status 6; Carol Hughes (9990000034) and Daniel Hughes (9990000042), pharmacy FA103, GP B86003
//   im1    status 6; Emma Patel (9990000050), IM1 patient, pharmacy FA101; Ramipril can't be requested
//   nhs    NHS login, status 19; Frank Moore (9990000069), whose PDS record nominates pharmacy FA102
//   nhsnp  NHS login, status 19; Grace Lee (9990000077), PDS names no pharmacy
// A by-hand registration (P5) matches PDS record Harry Smith, born 17/04/1988, Male (gender Value 1),
// postcode LS1 4AP → NHS 9990000085, GP B86001. Adding a cared-for patient (P4) matches e.g. Isla Smith,
// born 20/06/2015, Female, LS1 4AP (PDS pharmacy FA101). Pharmacy search: postcode LS1 4AP finds the five
// Leeds pharmacies, M1 1AE the two Manchester ones. Verification fails for good after MAX_TRIES misses.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

class Fail(val status: Int, message: String) : Exception(message)
class Reply(val status: Int, val body: Any?)

/** The JSON envelope; msg goes out as given (a String stays a string, a list becomes a JSON array). */
fun ok(data: String, msg: Any? = data, code: Any = "Success") =
    Reply(200, mapOf("ResponseCode" to code, "ResponseData" to data, "ResponseMessage" to msg))

/** Compact JSON text, for the ResponseMessage fields the app declares as String. */
fun js(x: Any?): String = gson.toJson(x)

class Call(private val ex: HttpExchange, val body: JsonObject, val query: Map<String, String>) {
    val accountOrNull: Account? by lazy {
        ex.requestHeaders.getFirst("authorization")?.trim()
            ?.takeIf { it.startsWith("bearer ", true) }?.substring(7)?.substringBefore('|')?.trim()
            ?.takeIf { it.isNotEmpty() }?.let { StubServer.accountFor(it) }
    }
    val account: Account get() = accountOrNull ?: throw Fail(401, "Unauthorized")

    fun el(k: String): JsonElement? = body.entrySet().find { it.key.equals(k, true) }?.value?.takeUnless { it.isJsonNull }
    fun str(k: String): String? = el(k)?.asString ?: query.entries.find { it.key.equals(k, true) }?.value
    fun int(k: String): Int? = str(k)?.let { it.trim().toIntOrNull() ?: throw Fail(400, "Invalid $k") }
    fun bool(k: String): Boolean = el(k)?.asBoolean ?: false

    /** The account's patient named by key k (body or query); 404 when it is not this account's. */
    fun patient(k: String = "patientId"): Patient = int(k).let { id -> account.patients.find { it.id == id } }
        ?: throw Fail(404, "Patient not found")
}

typealias Routes = HashMap<String, Pair<Boolean, (Call) -> Reply>>

fun Routes.get(path: String, open: Boolean = false, h: (Call) -> Reply) { this["GET " + path.lowercase()] = open to h }
fun Routes.post(path: String, open: Boolean = false, h: (Call) -> Reply) { this["POST " + path.lowercase()] = open to h }

object StubServer {
    private val lock = Any()
    private val accounts = HashMap<String, Account>()
    private val routes = Routes().apply { patientApi(); masterDataApi(); orderApi(); medicationApi() }
    private var url: String? = null

    /** Starts the server once per JVM and points the app's five base URLs at it; returns http://127.0.0.1:<port>/ */
    @Synchronized
    fun start(): String = url ?: run {
        checkNotNull(ref) // reads the seed data now, so a missing data folder fails here
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        server.start()
        val u = "http://127.0.0.1:${server.address.port}/"
        listOf("MASTER_DATA_BASE_URL", "ORDER_BASE_URL", "BASE_URL", "PATIENT_MEDICATION_BASE_URL", "POST_CODE_URL")
            .forEach { System.setProperty("dl.$it", u) }
        url = u
        u
    }

    /** The state of an account already used (null if the server has never seen it). */
    fun account(name: String): Account? = synchronized(lock) { accounts[name] }

    internal fun accountFor(name: String) = synchronized(lock) { accounts.getOrPut(name) { newAccount(name) } }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.path.trim().trim('/').lowercase()
            val (open, h) = routes["${ex.requestMethod} $path"] ?: throw Fail(404, "No such endpoint")
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val call = Call(ex, body, query)
            synchronized(lock) {
                if (!open) call.account
                h(call)
            }
        } catch (f: Fail) {
            Reply(f.status, mapOf("ResponseCode" to "Failure", "ResponseData" to f.message, "ResponseMessage" to f.message))
        } catch (e: Exception) {
            Reply(400, mapOf("ResponseCode" to "Failure", "ResponseData" to "Bad request", "ResponseMessage" to "Bad request: $e"))
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println(start())
        Thread.currentThread().join()
    }
}
