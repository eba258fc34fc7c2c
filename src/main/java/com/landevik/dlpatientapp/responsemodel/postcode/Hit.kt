/*
 * Holds one address entry that Gson builds from a JSON object, with each @SerializedName binding a
 * snake_case JSON key to a camelCase Kotlin property, so renaming a property is safe but changing
 * an annotation string breaks the mapping.
 */
package com.landevik.dlpatientapp.responsemodel.postcode

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also emits a no-argument constructor, and any key
 * missing from the JSON leaves its property null; for example, {"line_1":"x"} yields line1 "x" and
 * every other field null, so callers must null-check each value. Equality, hashing and copy cover
 * all the listed properties. The numeric fields (eastings, northings and udprn as Int, latitude
 * and longitude as Double) make Gson throw on a value it cannot read as that type, while uprn and
 * umprn are String and accept quoted text.
 */
data class Hit(
    @SerializedName("administrative_county")
    val administrativeCounty: String? = null,
    @SerializedName("building_name")
    val buildingName: String? = null,
    @SerializedName("building_number")
    val buildingNumber: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("country_iso")
    val countryIso: String? = null,
    @SerializedName("county")
    val county: String? = null,
    @SerializedName("dataset")
    val dataset: String? = null,
    @SerializedName("delivery_point_suffix")
    val deliveryPointSuffix: String? = null,
    @SerializedName("department_name")
    val departmentName: String? = null,
    @SerializedName("dependant_locality")
    val dependantLocality: String? = null,
    @SerializedName("dependant_thoroughfare")
    val dependantThoroughfare: String? = null,
    @SerializedName("district")
    val district: String? = null,
    @SerializedName("double_dependant_locality")
    val doubleDependantLocality: String? = null,
    @SerializedName("eastings")
    val eastings: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("line_1")
    val line1: String? = null,
    @SerializedName("line_2")
    val line2: String? = null,
    @SerializedName("line_3")
    val line3: String? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("northings")
    val northings: Int? = null,
    @SerializedName("organisation_name")
    val organisationName: String? = null,
    @SerializedName("po_box")
    val poBox: String? = null,
    @SerializedName("post_town")
    val postTown: String? = null,
    @SerializedName("postal_county")
    val postalCounty: String? = null,
    @SerializedName("postcode")
    val postcode: String? = null,
    @SerializedName("postcode_inward")
    val postcodeInward: String? = null,
    @SerializedName("postcode_outward")
    val postcodeOutward: String? = null,
    @SerializedName("postcode_type")
    val postcodeType: String? = null,
    @SerializedName("premise")
    val premise: String? = null,
    @SerializedName("su_organisation_indicator")
    val suOrganisationIndicator: String? = null,
    @SerializedName("sub_building_name")
    val subBuildingName: String? = null,
    @SerializedName("thoroughfare")
    val thoroughfare: String? = null,
    @SerializedName("traditional_county")
    val traditionalCounty: String? = null,
    @SerializedName("udprn")
    val udprn: Int? = null,
    @SerializedName("umprn")
    val umprn: String? = null,
    @SerializedName("uprn")
    val uprn: String? = null,
    @SerializedName("ward")
    val ward: String? = null
)
