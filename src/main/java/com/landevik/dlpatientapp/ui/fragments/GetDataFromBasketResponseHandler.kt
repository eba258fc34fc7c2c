/*
 * Adds the basket contents returned by the server to the medication fragment's selection, then
 * loads the patient's medication list. Each branch calls PMCAGetPatientMedicaitonListAPI once, so
 * the list is requested whether or not the basket lookup succeeded. On status 200, the
 * drugIdentifier of every basket entry is added to selectedProductList before that call, so the
 * list can be drawn with those items marked. Other statuses show a "Token verification failed"
 * toast. Unsuccessful replies also have their error body reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGetMedicineFromBasketResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ResponseMessageX
import com.landevik.utils.toast
import com.google.gson.GsonBuilder
import retrofit2.Response

class GetDataFromBasketResponseHandler(
    private val response: Response<ANDGetMedicineFromBasketResponseModel>,

    private val medication: ANDErdMedication
) {

    suspend operator fun invoke() {
        if (response.isSuccessful) {
            if (response.code() == 200) {
                val homeResponse = response.body()!!
                val list: List<ResponseMessageX> =
                    response.body()!!.responseMessage!!

                // responseMessage is already asserted non-null above, so only the empty case
                // applies here. An empty basket adds nothing and goes straight to loading the
                // list.
                if (list.isNullOrEmpty()) {
                    medication.PMCAGetPatientMedicaitonListAPI()
                } else {
                    for (i in list) {
                        // Entries are added without clearing the list first. A null drugIdentifier
                        // throws here, before the medication list is requested.
                        medication.selectedProductList.add(i.drugIdentifier!!)
                    }
                    medication.PMCAGetPatientMedicaitonListAPI()
                }
            } else {
                // A 2xx status other than 200 is treated the same as a failed token check.
                toast(medication.requireActivity(), "Token verification failed")
                medication.PMCAGetPatientMedicaitonListAPI()
            }
        } else {
            toast(medication.requireActivity(), "Token verification failed")
            // The list is requested before the error body is parsed, so it still loads even if
            // that parsing throws.
            medication.PMCAGetPatientMedicaitonListAPI()
            val gson = GsonBuilder().create()
            val mError: ANDGlobalResponseModel = gson.fromJson(
                response.errorBody()!!
                    .string(), ANDGlobalResponseModel::class.java
            )
            // stackTrace[0] points at this invoke method, giving the location sent in the report.
            val errorLocation = "File Name: " + Throwable().stackTrace[0].fileName +
                    "\n" + "Class Name: " + Throwable().stackTrace[0].className +
                    "\n" + "Line Number: " + Throwable().stackTrace[0].lineNumber +
                    "\n" + "Method Name: " + Throwable().stackTrace[0].methodName


            CommonApis.postError(
                ANDErrorPostRequestModel(
                    response.code().toString(),
                    mError.responseMessage,
                    "Android",
                    errorLocation
                )
            )
        }
    }
}
