// Stand-in for the app's order back-end (BaseUrl.ORDER_BASE_URL) and patient-medication back-end
// (BaseUrl.PATIENT_MEDICATION_BASE_URL), which can't be reached from here.
package stubserver

private fun Patient.erdRows() = erdBasket.flatMap { l ->
    l.erd.products.map { id ->
        mapOf("PrescriptionId" to l.erd.id, "ERDLow" to l.erd.low, "ERDHigh" to l.erd.high, "DrugIdentifier" to id.toString(),
            "ProductName" to product(id)?.name, "StagingOrderHeaderBasketId" to basketId, "StagingOrderLineBasketId" to l.lineId,
            "CreatedBy" to "", "CreatedDTStamp" to l.created, "IsActive" to true)
    }
}

private fun Patient.orderList(active: Boolean) = orders.filter { it.active == active }.sortedByDescending { it.date }.map { o ->
    mapOf("OrderId" to o.id, "RequestedDate" to o.date, "MedicineDetails" to o.items.map { mapOf("MedicationName" to it, "MedicationStatus" to o.status) })
}

fun Routes.orderApi() {
    post("api/OPAOrder/OPACheckERDPrescriptionAPI") { c -> ok("ERD check", if (erdOf(c.patient()).isEmpty()) "1" else "0") }
    post("api/OPAOrder/OPAGetERDPrescriptionAPI") { c ->
        ok("ERD prescriptions", erdOf(c.patient()).flatMap { e ->
            e.products.map { mapOf("PrescriptionId" to e.id, "ProductName" to product(it)?.name, "ERDLow" to e.low, "ERDHigh" to e.high) }
        })
    }
    post("api/OPAOrder/OPAGetERDPrescriptionFromBasketAPI") { c -> ok("ERD basket", c.patient().erdRows()) }
    post("api/OPAOrder/OPAAddERDPrescriptionToBasketAPI") { c ->
        val p = c.patient()
        val e = erdOf(p).find { it.id == c.int("prescriptionId") } ?: throw Fail(404, "Prescription not found")
        if (p.erdBasket.none { it.erd.id == e.id }) p.erdBasket += ErdLine(nextId(), e, now())
        ok("Prescription added to basket")
    }
    post("api/OPAOrder/OPARemoveERDPrescriptionFromBasketAPI") { c ->
        val p = c.patient()
        val id = c.int("prescriptionId")
        if (!p.erdBasket.removeIf { it.erd.id == id }) throw Fail(404, "Prescription not in basket")
        ok("Prescription removed from basket")
    }
    post("api/OPAOrder/OPAGetMedicineFromBasketAPI") { c ->
        val p = c.patient()
        ok("Basket", p.basket.map {
            mapOf("DrugIdentifier" to it.drugId, "ProductName" to it.name, "StagingOrderHeaderBasketId" to p.basketId,
                "StagingOrderLineBasketId" to it.lineId, "CreatedBy" to "", "CreatedDTStamp" to it.created, "IsActive" to true)
        })
    }
    post("api/OPAOrder/OPAAddMedicineToBasketAPI") { c ->
        val p = c.patient()
        val id = c.str("drugIdentifier")
        val med = p.medication.find { it.productId.toString() == id }
        val refusal = when {
            med == null -> "This medicine is not on your repeat medication list."
            !med.canRequest -> "Sorry, your GP isn't allowing you to request this at present."
            erdOf(p).any { med.productId in it.products } -> "This medicine is on your batch (eRD) prescription."
            else -> null
        }
        if (refusal != null) return@post ok("Not added", refusal, "1")
        if (p.basket.none { it.drugId == id }) p.basket += BasketLine(nextId(), id!!, med!!.name, now())
        ok("Added to basket", "Medicine added to basket")
    }
    post("api/OPAOrder/OPARemoveMedicineFromBasketAPI") { c ->
        val id = c.str("drugIdentifier")
        if (!c.patient().basket.removeIf { it.drugId == id }) throw Fail(404, "Medicine not in basket")
        ok("Removed from basket", "Medicine removed from basket")
    }
    post("api/OPAOrder/OPDRemoveDeletedMedicineFromBasket") { c ->
        val keep = c.str("MedicationList").orEmpty().split(',').map { it.trim() }
        c.patient("PatientId").basket.removeIf { it.drugId !in keep }
        ok("Basket updated")
    }
    post("api/OPAOrder/OPACheckProductInERDPrescription") { c ->
        val p = c.account.patients.find { it.nhs != null && it.nhs == c.str("patientNHSNumber") } ?: throw Fail(404, "Patient not found")
        val id = c.str("drugIdentifier")
        if (erdOf(p).any { e -> e.products.any { it.toString() == id } }) throw Fail(409, "This medicine is on your batch (eRD) prescription.")
        ok("Not on an eRD prescription")
    }
    post("api/OPAOrder/OPAAddOrderNoteAPI") { c ->
        val p = c.patient()
        if (c.int("stagingOrderHeaderBasketId") != p.basketId) throw Fail(404, "Basket not found")
        p.note = c.str("orderNotes")
        ok("Note added")
    }
    post("api/OPAOrder/OPAConfirmERDPrescriptionOrderAPI") { c ->
        val p = c.patient()
        if (p.basket.isEmpty() && p.erdBasket.isEmpty()) throw Fail(400, "Your basket is empty")
        val ph = pharmacyByOds(c.str("pharmacyODSCode")) ?: throw Fail(400, "Pharmacy not found")
        val items = p.basket.map { it.name } + p.erdBasket.flatMap { l -> l.erd.products.mapNotNull { product(it)?.name } }
        val o = Order(nextId(), now(), items, "Requested", true, ph.ods, c.str("gpodsCode"), c.str("ScriptRequestTypeName"), p.note)
        p.orders += o
        p.basket.clear(); p.erdBasket.clear(); p.note = null; p.basketId = nextId()
        ok("Order placed", "${o.id}")
    }
    post("api/OPAOrder/OPAGetActiveOrderAPI") { c -> ok("Active orders", c.patient().orderList(true)) }
    post("api/OPAOrder/OPAGetOrderHistoryAPI") { c -> ok("Order history", c.patient().orderList(false)) }
    post("api/OPAOrder/OPDUpdateOrderStatusTypeAPI") { c ->
        val id = c.int("OrderId")
        val o = c.account.patients.flatMap { it.orders }.find { it.id == id } ?: throw Fail(404, "Order not found")
        o.status = "Completed"; o.active = false
        ok("Order status updated")
    }
}

fun Routes.medicationApi() {
    post("api/PatientMedication/PMCAGetPatientMedicaitonListAPI") { c ->
        val p = c.patient()
        ok("Repeat medication", js(p.medication.map { m ->
            mapOf("PatientMedicationId" to m.id, "ProductId" to m.productId, "ProductName" to m.name, "ProductIdentifireTypeId" to m.typeId,
                "PDSMedicineId" to m.pdsMedicineId, "PDSIssueNumber" to m.pdsIssue, "PDSCanbeRequested" to m.canRequest,
                "IsSelected" to if (p.basket.any { it.drugId == m.productId.toString() }) 1 else 0)
        }))
    }
    post("api/PatientMedication/PMCACopyMedicationFromMasterToStagingAPI") { c ->
        val p = c.patient()
        p.staging.clear(); p.staging += p.medication
        ok("Medication copied")
    }
    post("api/PatientMedication/PMCAGetPatientMedicaitonSelectedListAPI") { c ->
        ok("Selected medication", js(c.patient().staging.map { mapOf("MedicationId" to it.productId, "MedicationName" to it.name) }))
    }
    post("api/PatientMedication/PMCAAddPatientMedicationToStagingAPI") { c ->
        val p = c.patient("PatientId")
        val pr = product(c.str("medicationId")?.trim()?.toLongOrNull()) ?: return@post ok("Medication not found", code = "Failure")
        if (p.staging.any { it.productId == pr.id }) return@post ok("${pr.name} is already in your list", code = "Failure")
        p.staging += Med(0, pr.id, pr.name, pr.typeId)
        ok("${pr.name} added")
    }
    post("api/PatientMedication/PMCARemovePAtientMedicationFromStagingAPI") { c ->
        val id = c.str("medicationId")?.trim()
        if (!c.patient("PatientId").staging.removeIf { it.productId.toString() == id }) return@post ok("Medication not in your list", code = "Failure")
        ok("Medication removed")
    }
    post("api/PatientMedication/PMCAComfirmMedicationSelectionAPI") { c -> c.patient().commitStaging(); ok("Medication confirmed") }
}
