// Stand-in for the app's master-data back-end (BaseUrl.MASTER_DATA_BASE_URL) and the postcode lookup
// (BaseUrl.POST_CODE_URL), which can't be reached from here: searches over the seeded reference data.
package stubserver

import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val RADIUS_MILES = 25.0

private fun miles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.PI / 180
    val h = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return 2 * 3958.8 * asin(sqrt(h))
}

private fun area(postCode: String?) = ref.postcodes.find { pc(it.postcode) == pc(postCode) }

private fun Gp.detail() = mapOf("NominatedGPSurgeryId" to id, "PDSGPName" to name, "PDSGPAddress" to address,
    "PDSGPODSCode" to ods, "Latitude" to lat, "Longitude" to lng)

fun Routes.masterDataApi() {
    post("api/ProductCatalogue/MDASearchAPI") { c ->
        val term = c.str("medicationName")?.trim().orEmpty()
        val found = ref.products.filter { term.isNotEmpty() && it.name.contains(term, true) }
            .map { mapOf("MedicationId" to it.id, "MedicationName" to it.name, "ProductIdentifireTypeId" to it.typeId) }
        Reply(200, mapOf("ResponseCode" to "Success", "ResponseMessage" to found,
            "ResponseResponseData" to if (found.isEmpty()) "No medication found" else "${found.size} medication found"))
    }
    post("api/ProductCatalogue/MDASearchByEANAPI") { c ->
        val p = ref.products.find { it.ean == c.str("ean")?.trim() } ?: return@post ok("No product found for this barcode", code = "Failure")
        ok("Product found", js(listOf(mapOf("ProductName" to p.name, "ProductId" to p.id.toString(), "ProductIdentifireTypeId" to p.typeId))))
    }
    post("api/GPSurgery/MDAGetMatchingGPListAPI") { c ->
        val term = c.str("searchterm")?.trim().orEmpty()
        Reply(200, ref.gps.filter { it.name.contains(term, true) || it.address.contains(term, true) || it.ods.equals(term, true) }
            .map { mapOf("gpSurgeryId" to it.id, "gpSurgeryName" to it.name, "address" to it.address,
                "latitude" to it.lat.toString(), "longitude" to it.lng.toString()) })
    }
    post("api/Pharmacy/MDASearchNearByPharmacyAPI") { c ->
        val a = area(c.str("postCode"))
        Reply(200, ref.pharmacies.map { it to if (a == null) Double.MAX_VALUE else miles(a.lat, a.lng, it.lat, it.lng) }
            .filter { it.second <= RADIUS_MILES }.sortedBy { it.second }
            .map { (p, d) ->
                mapOf("pharmacyId" to p.id, "pharmacyName" to p.name, "phoneNumber" to p.phone,
                    "pharmacyAddress" to (p.lines.filter { it.isNotBlank() } + p.postCode).joinToString(", "),
                    "latitude" to p.lat.toString(), "longitude" to p.lng.toString(), "distance" to String.format(Locale.UK, "%.1f miles", d))
            })
    }
    post("api/GPSurgery/MDAGetGPIDByODSCodeAPI") { c ->
        val g = gpByOds(c.str("odsCode")) ?: throw Fail(404, "GP surgery not found")
        ok("GP surgery", js(mapOf("GPSurgeryId" to g.id, "GPSurgeryName" to g.name, "Latitude" to g.lat.toString(), "Longitude" to g.lng.toString())), true)
    }
    post("api/GPSurgery/MDDGetGPDetailsByGPIDAPI") { c ->
        val g = gp(c.int("gpId")) ?: throw Fail(404, "GP surgery not found")
        ok("GP surgery", js(listOf(g.detail())), true)
    }
    post("api/Pharmacy/MDAGetPharmacyDetailsAPI") { c ->
        val p = pharmacy(c.int("pharmacyId")) ?: throw Fail(404, "Pharmacy not found")
        val detail = mutableMapOf<String, Any>("PharmacyName" to p.name, "PharmacyODSCode" to p.ods, "PharmacyPhoneNumber1" to p.phone,
            "PharmacyPostCode" to p.postCode, "Latitude" to p.lat.toString(), "Longitude" to p.lng.toString())
        p.lines.take(4).forEachIndexed { i, l -> detail["PharmacyAddressLine${i + 1}"] = l }
        ok("Pharmacy", js(detail))
    }
    post("api/Pharmacy/MDAGetPharmacyGPLinkDetailsAPI") { c ->
        val l = ref.links.find { it.pharmacyId == c.int("pharmacyId") && it.gpId == c.int("gpId") }
            ?: throw Fail(404, "This pharmacy has no link with this GP surgery")
        ok("Pharmacy GP link", js(mapOf("PharmacyGPLinkId" to l.id, "PharmacyId" to l.pharmacyId, "GPId" to l.gpId,
            "ScriptRequestTypeId" to l.typeId, "ScriptRequestTypeName" to l.typeName)))
    }
    post("api/Pharmacy/MDAGetPharmacyDetailByODSCodeAPI") { c ->
        val p = pharmacyByOds(c.str("odsCode")) ?: return@post ok("Pharmacy not found", "{}", "false")
        ok("Pharmacy", js(mapOf("PharmacyId" to p.id, "PharmacyName" to p.name, "Latitude" to p.lat.toString(), "Longitude" to p.lng.toString(),
            "PharmacyAddress" to (p.lines.filter { it.isNotBlank() } + p.postCode).joinToString(", "))), "true")
    }
    post("api/AddressSearch/MDAAddressLookupAPI") { c ->
        val a = area(c.str("postCode"))
        val found = a?.addresses?.map { (listOf(it.line1, it.line2, it.line3, it.town).filter { l -> l.isNotBlank() } + a.postcode).joinToString(", ") }.orEmpty()
        Reply(200, mapOf("ResponseCode" to "Success", "ResponseMessage" to found,
            "ResponseResponseData" to if (found.isEmpty()) "No address found for this postcode" else "${found.size} addresses found"))
    }
    get("v1/addresses", open = true) { c ->
        val q = c.query["query"]?.trim().orEmpty()
        val hits = ref.postcodes.flatMap { a -> a.addresses.map { a to it } }.filter { (a, ad) ->
            q.isNotEmpty() && (pc(a.postcode).startsWith(pc(q)) || listOf(ad.line1, ad.line2, ad.town).any { it.contains(q, true) })
        }.map { (a, ad) ->
            mapOf("line_1" to ad.line1, "line_2" to ad.line2, "line_3" to ad.line3, "post_town" to ad.town, "county" to ad.county,
                "country" to ad.country, "postcode" to a.postcode, "latitude" to a.lat, "longitude" to a.lng)
        }
        Reply(200, mapOf("result" to mapOf("hits" to hits, "total" to hits.size)))
    }
}
