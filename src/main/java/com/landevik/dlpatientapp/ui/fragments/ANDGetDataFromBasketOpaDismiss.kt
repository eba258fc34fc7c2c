/*
 * Dismisses the progress dialog, sets the non-ERD prescription count to zero and hides the non-ERD
 * medication list.
 */
package com.landevik.dlpatientapp.ui.fragments

import androidx.core.view.isGone

fun ANDGetDataFromBasketOpaDismiss(
    andGetDataFromBasket: ANDGetDataFromBasket
) {
    andGetDataFromBasket.progressDialog.dialog.dismiss()
    andGetDataFromBasket.nonErdPrescriptionList = 0
    andGetDataFromBasket.binding?.RvNonErdMedicationList?.isGone = true
}
