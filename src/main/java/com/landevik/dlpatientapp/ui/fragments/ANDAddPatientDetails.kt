/*
 * Carer-flow form for the patient being cared for. On view creation it requests the gender and
 * relationship lists in parallel; each success fills its spinner with a leading Select entry. The
 * continue path later maps spinner position n back to item n-1 of the matching list. Continue
 * validates the fields in order and passes a search request to ANDAddCarerS3, built from the text,
 * the converted date and the chosen items' values. Requests run on the Default dispatcher and
 * return to Main for the UI; onDestroyView cancels them and drops the binding.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.cynera.dateedittext.toDate
import com.cynera.dateedittext.toString
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDAddPatientDetailsBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDDLPatientSearchRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDRelationShipToYouData
import com.landevik.dlpatientapp.responsemodel.GenderResponseMessage
import com.landevik.dlpatientapp.responsemodel.postcode.Hit
import com.landevik.dlpatientapp.ui.activities.ANDAddCarerS3
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Collects the cared-for patient's details and hands them to ANDAddCarerS3 for the PDS search.
 */
class ANDAddPatientDetails : Fragment(R.layout.fragment_a_n_d_add_patient_details) {
    /**
     * Null outside the view's lifetime. Coroutine results use ?. on it, so a result arriving after
     * onDestroyView touches no views.
     */
    var binding: FragmentANDAddPatientDetailsBinding? = null
    val TAG = "ANDAddPatientDetails"
    val searchList = ArrayList<String>()
    val searchListResponse = ArrayList<Hit>()
    /**
     * Replaced whole on a 200 reply; until then it is empty and the spinner has no adapter.
     */
    private var genderListResponse = ArrayList<GenderResponseMessage>()
    private var relationshipListResponse = ArrayList<ANDRelationShipToYouData>()
    private var viewModelJob = Job()
    /**
     * Default-dispatcher scope. onDestroyView cancels only its children, so the same Job can serve
     * a recreated view.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDAddPatientDetailsBinding.bind(view)

        // The two requests are independent and may finish in either order.
        if (isOnline(requireActivity())) {
            getGenderList()
            getRelationshipList()
        } else {
            toast(requireActivity(), getString(R.string.offline_message))
        }

        binding?.edtAddress?.doAfterTextChanged {
            if (!it.isNullOrEmpty() && isOnline(requireActivity())) {
                // Each non-empty edit made while online launches a separate searchAddress call
                // with the changed text.
                coroutineScope.launch { searchAddress(it) }
            }
        }

        binding?.btnCancel?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding?.btnContinue?.setOnClickListener {
            val firstName = binding!!.edtFirstName.text.toString().trim()
            val lastName = binding!!.edtLastName.text.toString().trim()
            val birthDate = binding!!.edtBirthdate.text.toString()
            val postCode = binding!!.edtPostCode.text.toString().trim()
            val address = binding!!.edtAddress.text.toString().trim()
            // Position 0 of both spinners is the "Select" entry.
            val gender = binding!!.genderSpinner.selectedItemPosition
            val relationship = binding!!.relationShipSpinner.selectedItemPosition
            // Only the first failing check is shown. When all pass, the date is reformatted, for
            // example 03/15/1990 to 1990-03-15. The request arguments are positional, so their
            // order must follow the request model's constructor. The relationship value is text
            // parsed to Int and throws NumberFormatException if it is not numeric.
            when {
                firstName.isEmpty() -> toast(requireActivity(), "Please enter First Name")
                lastName.isEmpty() -> toast(requireActivity(), "Please enter Last Name")
                // <= 0 also catches -1, the position AdapterView reports when a spinner has no
                // items, for example because its list never loaded.
                relationship <= 0 -> toast(requireActivity(), "Please select Relationship")
                gender <= 0 -> toast(requireActivity(), "Please select Gender")
                // The date mask fills the field as MM/DD/YYYY.
                birthDate.length != 10 -> toast(requireActivity(), "Please enter valid Date of Birth")
                postCode.isEmpty() -> toast(requireActivity(), "Please enter valid Post Code")
                address.isEmpty() -> toast(requireActivity(), "Please enter Address")
                else -> requireActivity().replaceFragmentContainerDynamic(
                    ANDAddCarerS3(
                        ANDDLPatientSearchRequestModel(
                            address,
                            birthDate.toDate("MM/dd/yyyy")!!.toString("yyyy-MM-dd"),
                            firstName,
                            genderListResponse[gender - 1].value,
                            lastName,
                            postCode,
                            relationshipListResponse[relationship - 1].value!!.toInt()
                        )
                    ),
                    true, R.id.navHostFragment,
                    ANDAddPatientDetails::class.java.name
                )
            }
        }
    }

    /**
     * Only a 200 fills the spinner; another 2xx leaves it unset, and a non-2xx reply is reported
     * through postError. A null body, message or text hits a !! inside the try and ends in the
     * catch, which logs and shows a toast.
     */
    private fun getGenderList() {
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.getGenderListApiCall(
                    "bearer " + AppPreferences.getUserData("user_token")
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            genderListResponse = response.body()!!.responseMessage!!
                            binding?.genderSpinner?.adapter =
                                spinnerAdapter(genderListResponse.map { it.text!! })
                        }
                    } else {
                        postError(response.code(), response.errorBody()!!)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    toast(requireActivity(), "Unable to load gender list, please try again")
                }
            }
        }
    }

    /**
     * Same flow as getGenderList, for relationships. The stored values are later parsed as Int
     * when the search request is built.
     */
    private fun getRelationshipList() {
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.ANDRelationshipInformation(
                    "bearer " + AppPreferences.getUserData("user_token")
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            relationshipListResponse = response.body()!!.responseMessage!!
                            binding?.relationShipSpinner?.adapter =
                                spinnerAdapter(relationshipListResponse.map { it.text!! })
                        }
                    } else {
                        postError(response.code(), response.errorBody()!!)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    toast(requireActivity(), "Unable to load relationship list, please try again")
                }
            }
        }
    }

    /**
     * For example, names Male and Female give Select, Male, Female, so position 2 selects list
     * item 1.
     */
    private fun spinnerAdapter(names: List<String>) =
        ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, listOf("Select") + names)

    private fun postError(code: Int, errorBody: ResponseBody) {
        // string() reads the error body to the end and can be called only once per response. The
        // JSON is read as ANDGlobalResponseModel for its responseMessage.
        val error = GsonBuilder().create().fromJson(errorBody.string(), ANDGlobalResponseModel::class.java)
        // stackTrace[0] is the frame that built each Throwable, so the report names this file,
        // this class and postError, with the line of that Throwable, not the caller of postError.
        CommonApis.postError(
            ANDErrorPostRequestModel(
                code.toString(),
                error.responseMessage,
                "Android",
                "File Name: " + Throwable().stackTrace[0].fileName +
                        "\nClass Name: " + Throwable().stackTrace[0].className +
                        "\nLine Number: " + Throwable().stackTrace[0].lineNumber +
                        "\nMethod Name: " + Throwable().stackTrace[0].methodName
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren stops in-flight requests but, unlike cancel, keeps viewModelJob active,
        // so requests started after the view is recreated still run.
        viewModelJob.cancelChildren()
        binding = null
    }
}
