// Stand-in for the app's patient back-end (BaseUrl.BASE_URL: api/Patient, api/AccountSetting, api/Faq,
// api/ErrorLogs), which can't be reached from here.
package stubserver

private val STATUSES = setOf(2, 3, 4, 5, 6, 12, 18, 19, 20, 21)

private fun Patient.pharmacyDetail() = mapOf(
    "PatientId" to id, "FirstName" to firstName, "LastName" to lastName, "PatientDateOfBirth" to dob?.format(outFormat),
    "PatientAddress" to address, "PatientNHSNumber" to nhs, "GPSurgeryId" to gpId, "GPODSCode" to gp(gpId)?.ods,
    "NominatedPharmacyId" to pharmacyId, "NominatedPharmacyCode" to pharmacy(pharmacyId)?.ods
)

/** Staging becomes the repeat list: items kept stay as they were, new ones can be requested. */
fun Patient.commitStaging() {
    val kept = medication.filter { m -> staging.any { it.productId == m.productId } }
    medication.clear(); medication += kept
    staging.filter { s -> kept.none { it.productId == s.productId } }
        .forEach { medication += Med(nextId(), it.productId, it.name, it.typeId) }
}

fun Routes.patientApi() {
    // "1" sends an NHS-login account through the welcome steps; past the consent step (20, 21) the splash routes by status
    get("api/Patient/PDACheckPatientNHSNumber") { ok("NHS number check", if (it.account.nhsLogin && it.account.status !in setOf(20, 21)) "1" else "0") }
    post("api/Patient/PDACheckPatientRegistrationStatusAPI") { ok("Registration status", "${it.account.status}") }
    get("api/Patient/PDAGetPatientsFromCarerAPI") { c ->
        ok("Patients", js(c.account.patients.map { mapOf("PatientId" to it.id, "FirstName" to it.firstName, "LastName" to it.lastName) }))
    }
    post("api/Patient/GetDLPatientPDSSearch") { c ->
        val a = c.account
        val pds = matchPds(c.str("firstName"), c.str("lastName"), date(c.str("dob")), c.str("gender"), c.str("postCode"))
        if (a.failedCarerChecks < MAX_TRIES && pds == null) a.failedCarerChecks++
        when {
            a.failedCarerChecks >= MAX_TRIES -> ok("12", "Too many failed attempts", "FailedMultipleTimes")
            pds == null -> ok("12", "No matching NHS record found", "FailureForPDSVerificationFailed")
            a.patients.any { it.nhs == pds.nhs } -> ok("Patient already added", code = "FailureForPatientExist")
            else -> {
                a.failedCarerChecks = 0
                a.patients += Patient(nextId()).apply {
                    fill(pds); relationshipTypeId = c.int("relationshipTypeId"); pharmacyId = pharmacyByOds(pds.pharmacyOds)?.id
                }
                ok("6", "Patient added")
            }
        }
    }
    post("api/Patient/PDAUpdatePatientRegistrationDetailAPI") { c ->
        val dob = date(c.str("dob")) ?: return@post ok("Please enter a valid date of birth", code = "Failure")
        val first = c.str("firstName")?.trim().orEmpty()
        val last = c.str("lastName")?.trim().orEmpty()
        if (first.isEmpty() || last.isEmpty()) return@post ok("Please enter your first and last name", code = "Failure")
        c.account.patients[0].apply {
            firstName = first; lastName = last; this.dob = dob; gender = c.str("gender").orEmpty()
            address = c.str("address").orEmpty(); postCode = c.str("postCode").orEmpty(); mobile = c.str("mobileNumber").orEmpty()
        }
        c.account.status = 18
        ok("Registration details saved")
    }
    post("api/Patient/PDACheckPatientVerificationStatusAPI") { c ->
        val a = c.account
        if (a.status == 18) {
            val p = a.patients[0]
            val pds = if (a.failedChecks < MAX_TRIES) matchPds(p.firstName, p.lastName, p.dob, p.gender, p.postCode) else null
            if (pds != null) { p.fill(pds); a.failedChecks = 0; a.status = 4 } else { a.failedChecks++; a.status = 12 }
        }
        if (a.status == 12 && a.failedChecks >= MAX_TRIES) ok("Too many failed attempts", "12", "FailedMultipleTimes")
        else ok("Verification status", "${a.status}")
    }
    get("api/Patient/PDAGetNHSPatientDetailAPI") { c ->
        val p = c.account.patients[0]
        val r = pdsOf(p.nhs) ?: throw Fail(404, "No NHS record for this account")
        ok("NHS patient details", js(mapOf("FirstName" to r.firstName, "LastName" to r.lastName, "DOB" to date(r.dob)?.format(outFormat),
            "NHSNumber" to r.nhs, "PDSAddress" to r.address, "ContactNumber" to p.mobile, "EmailAddress" to p.email)))
    }
    post("api/Patient/PDAUpdateMarketingConsentAPI") { c ->
        c.patient("PatientId").apply {
            userConsent = c.bool("UserConsent"); servicesEmailConsent = c.bool("ServicesEmailConsent"); marketingConsent = c.bool("MarketingConsent")
        }
        ok("Consents saved")
    }
    post("api/Patient/PDAUpdatePatientRegistrationStatusAPI") { c ->
        val s = c.int("registrationStatusId")
        if (s !in STATUSES) throw Fail(400, "Unknown registration status")
        c.account.status = s!!
        ok("Registration status updated")
    }
    post("api/patient/PDASetPharmacyNominationAPI") { c ->
        val ph = pharmacy(c.int("pharmacyId")) ?: return@post ok("Pharmacy not found", code = "Failure")
        c.account.patients[0].pharmacyId = ph.id
        if (c.account.status == 2) c.account.status = 3
        ok("Pharmacy nominated")
    }
    post("api/patient/PDAUpdatePharmacyNominationAPI") { c ->
        val p = c.patient("PatientId")
        val ph = pharmacy(c.int("PharmacyId")) ?: return@post ok("Pharmacy not found", code = "Failure")
        p.pharmacyId = ph.id
        ok("Pharmacy updated")
    }
    get("api/Patient/PDAGetPatientNominatedGPAPI") { c ->
        val p = c.patient()
        val g = gpByOds(pdsOf(p.nhs)?.gpOds) ?: gp(p.gpId) ?: throw Fail(404, "No GP found for this patient")
        ok("Nominated GP", js(listOf(mapOf("PDSGPName" to g.name, "PDSGPAddress" to g.address, "PDSGPODSCode" to g.ods,
            "NominatedGPSurgeryId" to p.gpId))), true)
    }
    post("api/Patient/PDAUpdateNominatedGPAPI") { c ->
        val p = c.patient()
        val g = gp(c.int("gpId")) ?: return@post ok("GP surgery not found", code = "Failure")
        p.gpId = g.id
        if (c.account.status == 4) c.account.status = 5
        ok("GP nominated")
    }
    post("api/Patient/PDASetPatientRegistrationStatusCompletedAPI") { c ->
        c.account.patients.filter { it.staging.isNotEmpty() }.forEach { it.commitStaging() }
        c.account.status = 6
        ok("Registration completed")
    }
    post("api/Patient/PDACheckIM1PatientAPI") { c -> ok("IM1 check", if (c.patient().im1) "1" else "0") }
    post("api/Patient/GetPatientPharmacyDetail") { c -> ok("Patient pharmacy details", js(c.patient().pharmacyDetail())) }
    post("api/Patient/PDAGetPatientDetailsAPI") { c ->
        val p = c.patient()
        ok("Patient details", js(listOf(mapOf("PatientNHSNumber" to p.nhs, "PDSNominatedPharmacyODSCode" to pdsOf(p.nhs)?.pharmacyOds))))
    }
    post("api/Patient/PDASetDeviceIndentifier") { c ->
        c.patient().devices[c.str("deviceId").orEmpty()] = c.bool("isActive")
        ok("Device identifier saved")
    }
    post("api/Patient/PDADeletePatientAPI") { c ->
        val a = c.account
        a.patients -= c.patient()
        if (a.patients.isEmpty()) { a.patients += Patient(nextId()); a.status = 2 }
        ok("Patient deleted")
    }
    get("api/Faq/PDBGetFaqAPI") { ok("FAQ", ref.faq) }
    get("api/Patient/PDAGetPatientErrorMessageAPI", open = true) { ok("Error message", ref.signInError, "true") }
    post("api/patient/PDAGetGenderListAPI") { ok("Genders", ref.genders) }
    post("api/Patient/PDAGetRelationshipTypeListAPI") { ok("Relationship types", ref.relationships) }
    post("api/ErrorLogs/PostError") { c -> c.account.errors += c.body; ok("Error logged") }

    post("api/AccountSetting/PDAGetSecurityPreferenceAPI") { c ->
        val p = c.patient()
        ok("Security preference", js(mapOf("IsFaceID" to p.faceId, "IsPasscodeID" to p.passcodeId, "IsTouchID" to p.touchId)))
    }
    post("api/AccountSetting/PDAUpdateSecurityPreferenceAPI") { c ->
        c.patient().apply { faceId = c.bool("isFaceID"); passcodeId = c.bool("isPasscodeID"); touchId = c.bool("isTouchID") }
        ok("Security preference saved")
    }
    post("api/AccountSetting/PDAGetCollectionDeliveryPreferenceAPI") { c ->
        val p = c.patient()
        ok("Collection and delivery preference", js(mapOf("IsCollectionInPharmacy" to p.collectionInPharmacy,
            "IsCollectionPoint" to p.collectionPoint, "IsDelivery" to p.delivery)))
    }
    post("api/AccountSetting/PDAUpdateCollectionDeliveryPreferenceAPI") { c ->
        c.patient().apply {
            collectionInPharmacy = c.bool("isCollectionInPharmacy"); collectionPoint = c.bool("isCollectionPoint"); delivery = c.bool("isDelivery")
        }
        ok("Collection and delivery preference saved")
    }
    post("api/AccountSetting/PDAGetPatientExemptionDetailAPI") { c ->
        val p = c.patient()
        val name = ref.exemptions.map { it.asJsonObject }.find { it["ExemptionId"].asInt == p.exemptionId }?.get("ExemptionName")?.asString
        ok(if (name == null) "No exemption" else "Exemption", js(mapOf("ExemptionTypeName" to name, "ExemptionExpiryDate" to p.exemptionExpiry)))
    }
    post("api/AccountSetting/PDAGetExemptionMasterListAPI") { ok("Exemption types", js(ref.exemptions)) }
    post("api/AccountSetting/PDAUpdateExemptionAPI") { c ->
        val p = c.patient()
        val id = c.int("exemptionId")
        if (ref.exemptions.none { it.asJsonObject["ExemptionId"].asInt == id }) throw Fail(400, "Unknown exemption type")
        val expiry = date(c.str("expiryDate")) ?: throw Fail(400, "Invalid expiry date")
        p.exemptionId = id; p.exemptionExpiry = expiry.format(outFormat)
        ok("Exemption saved")
    }
    post("api/AccountSetting/PDAGetPreferencesTypeDetailsAPI") { ok("Preference types", ref.preferences) }
    post("api/AccountSetting/PDAGetPatientContactDetailAPI") { c ->
        val p = c.patient()
        ok("Contact details", js(mapOf("FirstName" to p.firstName, "LastName" to p.lastName, "ContactNumber" to p.mobile, "EmailAddress" to p.email)))
    }
    post("api/AccountSetting/PDAUpdatePatientContactDetailAPI") { c ->
        val p = c.patient()
        val first = c.str("firstName")?.trim().orEmpty()
        val last = c.str("lastName")?.trim().orEmpty()
        if (first.isEmpty() || last.isEmpty()) return@post ok("Please enter a first and last name", code = "Failure")
        p.firstName = first; p.lastName = last; p.mobile = c.str("contactNumber").orEmpty(); p.email = c.str("emailAddress").orEmpty()
        ok("Contact details saved")
    }
    post("api/AccountSetting/PDAGetPatientCommunicationPreferencesAPI") { c ->
        val p = c.patient()
        ok("Communication preferences", js(mapOf("IsEmailNotification" to p.emailNotification,
            "IsInAppNotification" to p.inAppNotification, "IsTextNotification" to p.textNotification)))
    }
    post("api/AccountSetting/PDAUpdatePatientCommunicationPreferencesAPI") { c ->
        c.patient().apply {
            emailNotification = c.bool("isEmailNotification"); inAppNotification = c.bool("isInAppNotification"); textNotification = c.bool("isTextNotification")
        }
        ok("Communication preferences saved")
    }
}
