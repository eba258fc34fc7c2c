/*
 * Turns the medication response into the home screen's state. A 200 with a non-empty parsed list
 * fills the recycler view with an adapter and shows the order button. A 200 with no message or an
 * empty list shows the add-medication prompt and title instead. Any other status, successful or
 * not, shows the same empty state as the failure handler and requests a new medication token, and
 * unsuccessful responses also report their error body and code location through
 * CommonApis.postError. Every branch dismisses the progress dialog first.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDHomeMedicationAdapter
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDHomePatientMedicationResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModel
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response
import java.net.HttpURLConnection

fun HomeFragment.handleMedicationResponse(statusResponse: Response<ANDHomePatientMedicationResponseModel>) {
        if (statusResponse.isSuccessful) {
            // isSuccessful covers every 2xx code, so a 201 or 204 passes this check but lands in
            // the else branch below rather than the 200 branch.
            when (statusResponse.code()) {
                HttpURLConnection.HTTP_OK -> {
                    progressDialog.dialog.dismiss()
                    // A 200 response is assumed to carry a body; a null body makes this line
                    // throw.
                    val statusUpdateResponseModel = statusResponse.body()!!
                    Log.d(
                        TAG,
                        "status update: ${Gson().toJson(statusUpdateResponseModel)}"
                    )


                    // responseMessage holds the medication payload, which is passed through
                    // convertToJson and parsed as HomePatientMedicationModel; a null message skips
                    // parsing and goes straight to the empty state.
                    if (statusUpdateResponseModel.responseMessage != null) {
                        val gson = Gson()
                        val getHomePatientListModel: HomePatientMedicationModel = gson.fromJson(
                            statusUpdateResponseModel.responseMessage!!.convertToJson(),
                            HomePatientMedicationModel::class.java
                        )


                        // Only a list with at least one entry gets an adapter; for example, size 3
                        // shows the list and the order-medication button, while size 0 falls to
                        // the empty branch.
                        if (getHomePatientListModel.size > 0) {
                            binding?.btnOrder?.visibility = View.VISIBLE
                            binding?.noMedicationText?.visibility = View.GONE
                            binding?.rvMedicineList?.visibility = View.VISIBLE
                            binding?.rvMedicineList?.adapter =
                                ANDHomeMedicationAdapter(
                                    requireActivity(),
                                    getHomePatientListModel
                                )
                            binding?.btnOrder?.text = homeContext.getString(R.string.order_medication)

                            binding?.titleText?.text =
                                homeContext.getString(R.string.your_current_medication)
                        } else {
                            // When checkIM1Patient is 1 the button is hidden, so no add-medication
                            // action is offered; any other value keeps it visible.
                            if (checkIM1Patient == 1) {
                                binding?.btnOrder?.visibility = View.GONE
                            } else {
                                binding?.btnOrder?.visibility = View.VISIBLE
                            }

                            binding?.noMedicationText?.visibility = View.VISIBLE
                            binding?.rvMedicineList?.visibility = View.GONE
                            binding?.btnOrder?.text = homeContext.getString(R.string.add_medication)

                            binding?.titleText?.text =
                                homeContext.getString(R.string.no_repeat_prescription)

                            // The same checkIM1Patient flag picks which no-medication message is
                            // shown, matching the button choice above.
                            if (checkIM1Patient == 1) {
                                binding?.noMedicationText?.text =
                                    homeContext.getString(R.string.no_medication_im1)
                            } else {
                                binding?.noMedicationText?.text =
                                    homeContext.getString(R.string.no_medication_text)
                            }
                        }
                    } else {
                        // A null responseMessage is handled exactly like an empty list: same
                        // button rule, title, visibility and message.
                        if (checkIM1Patient == 1) {
                            binding?.btnOrder?.visibility = View.GONE
                        } else {
                            binding?.btnOrder?.visibility = View.VISIBLE
                        }
                        binding?.titleText?.text =
                            homeContext.getString(R.string.no_repeat_prescription)
                        binding?.noMedicationText?.visibility = View.VISIBLE
                        binding?.rvMedicineList?.visibility = View.GONE
                        binding?.btnOrder?.text = homeContext.getString(R.string.add_medication)


                        if (checkIM1Patient == 1) {
                            binding?.noMedicationText?.text =
                                homeContext.getString(R.string.no_medication_im1)
                        } else {
                            binding?.noMedicationText?.text =
                                homeContext.getString(R.string.no_medication_text)
                        }
                    }
                }
                else -> {
                    // Non-200 success codes get the empty state and a token request, but the order
                    // button and title keep whatever they showed before.
                    progressDialog.dialog.dismiss()
                    binding?.noMedicationText?.visibility = View.VISIBLE
                    binding?.rvMedicineList?.visibility = View.GONE

                    if (isAdded) {
                        tokenGeneratorViewModel.generateMedicationToken(requireActivity())
                    }

                    if (checkIM1Patient == 1) {
                        binding?.noMedicationText?.text =
                            homeContext.getString(R.string.no_medication_im1)
                    } else {
                        binding?.noMedicationText?.text =
                            homeContext.getString(R.string.no_medication_text)
                    }
                }
            }
        } else {
            // Unsuccessful (non-2xx) responses first restore the empty state, then read and report
            // the error body.
            progressDialog.dialog.dismiss()
            binding?.noMedicationText?.visibility = View.VISIBLE
            binding?.rvMedicineList?.visibility = View.GONE

            if (isAdded) {
                tokenGeneratorViewModel.generateMedicationToken(requireActivity())
            }

            if (checkIM1Patient == 1) {
                binding?.noMedicationText?.text =
                    homeContext.getString(R.string.no_medication_im1)
            } else {
                binding?.noMedicationText?.text =
                    homeContext.getString(R.string.no_medication_text)
            }

            // The error body must be JSON matching ANDGlobalResponseModel; errorBody() is assumed
            // non-null, and string() consumes the OkHttp body, so it can be read only once.
            val gson = GsonBuilder().create()

            val pojo: ANDGlobalResponseModel = gson.fromJson(
                statusResponse.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java
            )
            // Report the failed request together with the current code location
            val stackTraceException = "File Name: " +
                    Throwable().stackTrace[0].fileName + "\nClass Name: " +
                    Throwable().stackTrace[0].className + "\nLine Number: " +
                    Throwable().stackTrace[0].lineNumber + "\nMethod Name: " +
                    Throwable().stackTrace[0].methodName
            // Each Throwable is created inside this function, so stackTrace[0] names its file,
            // class, method and the line where it was built; these are sent along with the HTTP
            // code as a string and the server's responseMessage.
            CommonApis.postError(
                ANDErrorPostRequestModel(
                    statusResponse.code().toString(),
                    pojo.responseMessage,
                    "Android",
                    stackTraceException
                )
            )
        }
    }
