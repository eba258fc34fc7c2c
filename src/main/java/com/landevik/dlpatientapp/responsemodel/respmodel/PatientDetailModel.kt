/*
 * Types a JSON array of patient detail items as a concrete list.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import java.util.ArrayList

class PatientDetailModel : ArrayList<PatientDetailModelItem>()
