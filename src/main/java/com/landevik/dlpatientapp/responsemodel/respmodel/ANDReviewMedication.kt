/*
 * Types a JSON array of review medications as a concrete list.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import java.util.ArrayList

class ANDReviewMedication :
  ArrayList<ANDReviewMedicationResponseItem>()
