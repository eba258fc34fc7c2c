// Stand-in for the app's back-end servers (patient, master data, orders, patient medication) and the
// postcode lookup, which can't be reached from here: the seed data it reads and the state it keeps.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.concurrent.atomic.AtomicInteger

// Reference data (stubs/server/data/reference.json)
class Pharmacy(val id: Int = 0, val ods: String = "", val name: String = "", val lines: List<String> = listOf(),
               val postCode: String = "", val phone: String = "", val lat: Double = 0.0, val lng: Double = 0.0)
class Gp(val id: Int = 0, val ods: String = "", val name: String = "", val address: String = "", val lat: Double = 0.0, val lng: Double = 0.0)
class Link(val id: Int = 0, val pharmacyId: Int = 0, val gpId: Int = 0, val typeId: Int = 0, val typeName: String = "")
class Address(val line1: String = "", val line2: String = "", val line3: String = "", val town: String = "", val county: String = "", val country: String = "")
class Area(val postcode: String = "", val lat: Double = 0.0, val lng: Double = 0.0, val addresses: List<Address> = listOf())
class Product(val id: Long = 0, val name: String = "", val typeId: Int = 0, val ean: String = "")
class Pds(val nhs: String = "", val firstName: String = "", val lastName: String = "", val dob: String = "", val gender: String = "",
          val postCode: String = "", val address: String = "", val gpOds: String = "", val pharmacyOds: String? = null)
class Erd(val id: Int = 0, val nhs: String = "", val low: Int = 0, val high: Int = 0, val products: List<Long> = listOf())
class Reference(
    val pharmacies: List<Pharmacy> = listOf(), val gps: List<Gp> = listOf(), val links: List<Link> = listOf(),
    val postcodes: List<Area> = listOf(), val products: List<Product> = listOf(), val pds: List<Pds> = listOf(),
    val erd: List<Erd> = listOf(), val exemptions: JsonArray = JsonArray(), val preferences: JsonArray = JsonArray(),
    val genders: JsonArray = JsonArray(), val relationships: JsonArray = JsonArray(), val faq: JsonArray = JsonArray(),
    val signInError: String = ""
)

// Seed profiles (stubs/server/data/profiles.json)
class SeedMed(val product: Long = 0, val pdsMedicineId: String? = null, val issue: Int? = null, val canRequest: Boolean = true)
class SeedPatient(val nhs: String = "", val pharmacy: String? = null, val mobile: String = "", val email: String = "",
                  val im1: Boolean = false, val medication: List<SeedMed> = listOf(), val orders: List<Order> = listOf())
class Profile(val status: Int = 2, val nhsLogin: Boolean = false, val patients: List<SeedPatient> = listOf())

// State
class Med(val id: Int = 0, val productId: Long = 0, val name: String = "", val typeId: Int = 0,
          val pdsMedicineId: String? = null, val pdsIssue: Int? = null, val canRequest: Boolean = true)
class BasketLine(val lineId: Int, val drugId: String, val name: String, val created: String)
class ErdLine(val lineId: Int, val erd: Erd, val created: String)
class Order(var id: Int = 0, val date: String = "", val items: List<String> = listOf(), var status: String = "Requested",
            var active: Boolean = true, val pharmacyOds: String? = null, val gpOds: String? = null,
            val scriptType: String? = null, val note: String? = null)

class Patient(val id: Int) {
    var firstName = ""; var lastName = ""; var dob: LocalDate? = null; var gender = ""; var address = ""; var postCode = ""
    var mobile = ""; var email = ""; var nhs: String? = null; var gpId: Int? = null; var pharmacyId: Int? = null
    var im1 = false; var relationshipTypeId: Int? = null
    var userConsent = false; var servicesEmailConsent = false; var marketingConsent = false
    var faceId = false; var passcodeId = false; var touchId = false
    var emailNotification = false; var inAppNotification = false; var textNotification = false
    var collectionInPharmacy = false; var collectionPoint = false; var delivery = false
    var exemptionId: Int? = null; var exemptionExpiry: String? = null
    val medication = mutableListOf<Med>()
    val staging = mutableListOf<Med>()
    val basket = mutableListOf<BasketLine>()
    val erdBasket = mutableListOf<ErdLine>()
    var basketId = nextId(); var note: String? = null
    val orders = mutableListOf<Order>()
    val devices = linkedMapOf<String, Boolean>()

    fun fill(p: Pds) {
        firstName = p.firstName; lastName = p.lastName; dob = date(p.dob); gender = p.gender
        address = p.address; postCode = p.postCode; nhs = p.nhs; gpId = gpByOds(p.gpOds)?.id
    }
}

class Account(val name: String, var status: Int, val nhsLogin: Boolean) {
    val patients = mutableListOf<Patient>()
    var failedChecks = 0
    var failedCarerChecks = 0
    val errors = mutableListOf<JsonObject>()
}

const val MAX_TRIES = 3
private val seq = AtomicInteger(1000)
fun nextId() = seq.incrementAndGet()

private val dataDir = File(System.getProperty("stubserver.data", "stubs/server/data"))
val ref: Reference by lazy { gson.fromJson(File(dataDir, "reference.json").readText(), Reference::class.java) }
private val profiles by lazy { JsonParser.parseString(File(dataDir, "profiles.json").readText()).asJsonObject }

/** A copy of the seed profile named by the text before the first '-', or else a brand-new account. */
fun newAccount(name: String): Account {
    val prof = profiles.get(name.substringBefore('-', ""))?.let { gson.fromJson(it, Profile::class.java) }
    val a = Account(name, prof?.status ?: 2, prof?.nhsLogin ?: false)
    if (prof == null) a.patients += Patient(nextId())
    prof?.patients?.forEach { s ->
        a.patients += Patient(nextId()).apply {
            fill(ref.pds.first { it.nhs == s.nhs })
            mobile = s.mobile; email = s.email; im1 = s.im1
            pharmacyId = pharmacyByOds(s.pharmacy)?.id
            s.medication.forEach { m ->
                val p = product(m.product)!!
                medication += Med(nextId(), p.id, p.name, p.typeId, m.pdsMedicineId, m.issue, m.canRequest)
            }
            s.orders.forEach { it.id = nextId(); orders += it }
        }
    }
    return a
}

fun pharmacy(id: Int?) = ref.pharmacies.find { it.id == id }
fun pharmacyByOds(ods: String?) = ref.pharmacies.find { it.ods.equals(ods?.trim(), true) }
fun gp(id: Int?) = ref.gps.find { it.id == id }
fun gpByOds(ods: String?) = ref.gps.find { it.ods.equals(ods?.trim(), true) }
fun product(id: Long?) = ref.products.find { it.id == id }
fun pdsOf(nhs: String?) = ref.pds.find { it.nhs == nhs }
fun erdOf(p: Patient) = ref.erd.filter { it.nhs == p.nhs }
fun pc(s: String?) = s.orEmpty().replace(" ", "").uppercase()

/** The PDS record with these demographics (names ignoring case, postcode ignoring spaces, gender as Text or Value). */
fun matchPds(first: String?, last: String?, dob: LocalDate?, gender: String?, postCode: String?) = ref.pds.find { r ->
    dob != null && r.firstName.equals(first?.trim(), true) && r.lastName.equals(last?.trim(), true) &&
        date(r.dob) == dob && pc(r.postCode) == pc(postCode) &&
        ref.genders.map { it.asJsonObject }.any {
            it["Text"].asString.equals(r.gender, true) &&
                (it["Text"].asString.equals(gender?.trim(), true) || it["Value"].asString == gender?.trim())
        }
}

private val inFormats = listOf("d/M/uuuu", "uuuu-M-d", "d-M-uuuu").map { DateTimeFormatter.ofPattern(it).withResolverStyle(ResolverStyle.STRICT) }
val outFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")

/** Accepts dd/MM/yyyy, yyyy-MM-dd or dd-MM-yyyy (a time after 'T' is ignored); null when not a date. */
fun date(s: String?): LocalDate? = s?.substringBefore('T')?.trim()?.let { t ->
    inFormats.firstNotNullOfOrNull { runCatching { LocalDate.parse(t, it) }.getOrNull() }
}

fun now() = LocalDateTime.now().withNano(0).toString()
