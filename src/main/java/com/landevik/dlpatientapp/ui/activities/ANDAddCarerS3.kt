/*
 * Runs the last step of adding a patient for a carer: it sends the stored search request to the
 * patient-search API and acts on the reply while a timed progress bar climbs on screen.
 * onViewCreated starts the progress loop and, when online, registerUser. The reply leads to an
 * already-added alert, the retry dialog, the multiple-attempts dialog or getAllCarer. getAllCarer
 * loads the carer's patient list, stores a patient id in AppPreferences and moves on to
 * ANDCurrentCarerPharmacy. Network calls run on a Default-dispatcher scope and switch to Main for
 * every view or dialog step, and unsuccessful replies are reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityAndaddCarerS3Binding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDDLPatientSearchRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDCarerListData
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDCarerListDataItem
import com.landevik.dlpatientapp.ui.fragments.carerpharmacychange.ANDCurrentCarerPharmacy
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDAddCarerS3() : Fragment(
  R.layout.activity_andadd_carer_s3
) {
  // Kept in the arguments, so the framework can recreate the fragment after rotation or process death.
  constructor(anddlPatientSearchRequestModel: ANDDLPatientSearchRequestModel) : this() { arguments = Bundle().apply { putParcelable("anddlPatientSearchRequestModel", anddlPatientSearchRequestModel) } }
  /**
   * Read anew from the arguments on each access. If the fragment was made with the empty
   * constructor and given no request, requireArguments or the !! throws inside registerUser's try,
   * so the user sees the failure dialog.
   */
  private val anddlPatientSearchRequestModel: ANDDLPatientSearchRequestModel get() = requireArguments().getParcelable("anddlPatientSearchRequestModel")!!
  private var binding: ActivityAndaddCarerS3Binding? = null
  private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel;
  val TAG = "ANDAddCarerS3"
  /**
   * Percent shown by the progress loop, from 0 up to 98 in steps of 2.
   */
  private var totalProgress = 0

  var job: Job? = null
  val scope = MainScope()

  private var viewModelJob: CompletableJob = Job()
  /**
   * Background scope for the API calls; each coroutine switches to Main before touching views or
   * dialogs.
   */
  private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
  /**
   * Counts registration tries, with 1 standing for the first call. addCarerFailure's retry button
   * raises it and gives up at 4. It is not kept in the arguments, so it starts again at 1 when the
   * fragment is recreated.
   */
  private var totalAttempt = 1;
  private var carerList: ArrayList<String> = ArrayList();
  /**
   * Set by getAllCarer, where a local val of the same name shadows it, hence the qualified
   * this@ANDAddCarerS3 references there.
   */
  var carerListResponse: ArrayList<ANDCarerListDataItem> = ArrayList();
  val carerPatientIds: ArrayList<Int> = ArrayList();

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = ActivityAndaddCarerS3Binding.bind(view)
    tokenGeneratorViewModel =
      ViewModelProvider(this, defaultViewModelProviderFactory).get(TokenGeneratorViewModel::class.java);
    startUpdates()

    // When offline only the toast appears, and the progress bar keeps climbing because no request
    // is made.
    if (requireActivity().isOnline()) {
      registerUser();
    } else {
      requireActivity().toast(getString(R.string.offline_message))
    }
    // The label follows the bar, so a progress of 42.0 shows as 42%.
    binding?.progressView1?.setOnProgressChangeListener { progress ->
      binding?.progressView1?.labelText = "${progress.toInt()}" + "%"
    }
  }

  private fun registerUser() {
    coroutineScope.launch {
      try {
        // Runs on a Default-dispatcher thread and sends the token from AppPreferences as a bearer
        // header along with the request from the arguments.
        val getNhsResponse = ServiceApi.retrofitService.ANDDLPatientSearch(
          "bearer ${AppPreferences.getUserData("user_token")}", anddlPatientSearchRequestModel
        )

        withContext(Main) {
          if (getNhsResponse.isSuccessful) {
            val getNhsApiResponse = getNhsResponse.body()

            when {
              // Only a 200 reply is handled. Any other success code, or a 200 whose codes match
              // none of the branches, leaves the screen as it is with the bar still running.
              getNhsResponse.code() == 200 -> {
                Log.d(TAG,"register user: "+Gson().toJson(getNhsApiResponse!!))
                // The first two codes are compared in lower case, while
                // FailureForPDSVerificationFailed must match exactly. Only responseData "6"
                // continues to getAllCarer.
                if (getNhsApiResponse.responseCode!!.lowercase(Locale.getDefault()) == "failureforpatientexist") {
                  val alertDialogBuilder =
                    AlertDialog.Builder(requireActivity()).setCancelable(false)
                      .setMessage("You have already added the patient")
                      .setPositiveButton("RECHECK") { _, _ ->
                        requireActivity().onBackPressed()
                      }.create()
                  alertDialogBuilder.show()
                } else if (getNhsApiResponse.responseCode.lowercase(Locale.getDefault()) == "failedmultipletimes") {
                  multipleAttemptsFailure()
                } else if (getNhsApiResponse.responseData == "12" || getNhsApiResponse.responseCode == "FailureForPDSVerificationFailed") {
                  addCarerFailure();
                } else if (getNhsApiResponse.responseData == "6") {
                  getAllCarer()
                }
              }
            }
          } else {
            val exceptionClass = getNhsResponse.errorBody();
            val gson = GsonBuilder().create()
            // If the error body is missing or is not JSON, this line throws. The catch block then
            // shows addCarerFailure and no error is posted.
            val pojo =
              gson.fromJson(exceptionClass!!.string(), ANDGlobalResponseModel::class.java);
            val postError = ANDErrorPostRequestModel(
              getNhsResponse.code().toString(),
              pojo.responseMessage,
              "Android", Throwable().stackTrace.let {
                "File Name: ${it[0].fileName}\n" +
                  "Class Name: ${it[0].className}\n" +
                  "Line Number: ${it[0].lineNumber}\n" + "Method Name: ${it[0].methodName}"
              })
            CommonApis.postError(postError)
          }
        }
      } catch (e: Exception) {
        withContext(Main) {
          Log.d(TAG, "getNhsNumber: ${e.message}")
          // isAdded is checked first because the failure can arrive after the fragment has been
          // removed, and the dialog needs requireActivity.
          if (isAdded) {
            addCarerFailure()
          }
        }
      }
    }
  }

  fun getAllCarer() {
    coroutineScope.launch {
      try {
        val getCarerListResponse = ServiceApi.retrofitService.ANDGetCarerList(
          "bearer ${AppPreferences.getUserData("user_token")}"
        );
        withContext(Main) {
          if (getCarerListResponse.isSuccessful) {
            val carerListResponse = getCarerListResponse.body()
            when {
              getCarerListResponse.code() == 200 -> {
                Log.d(TAG, "getCarer: ${carerListResponse!!}")

                // The message is turned into JSON text and parsed as ANDCarerListData, which the
                // assignment shows is an ArrayList of ANDCarerListDataItem.
                this@ANDAddCarerS3.carerListResponse = Gson().fromJson(
                  carerListResponse.responseMessage!!.convertToJson(),
                  ANDCarerListData::class.java
                )

                // With one entry, its id is stored as it is. An empty list makes [0] throw, which
                // lands in the catch block below.
                AppPreferences.setUserData("patient_id", this@ANDAddCarerS3.carerListResponse[0].patientId.toString())

                // With several patients, the highest patient id is stored
                if (this@ANDAddCarerS3.carerListResponse.size > 1) {
                  for (i in this@ANDAddCarerS3.carerListResponse) {
                    carerPatientIds.add(i.patientId!!)
                  }
                  // Example: ids 7, 3 and 12 sort to 3, 7, 12, so "12" is stored and overwrites
                  // the id saved from the first entry.
                  val highestPatientId = carerPatientIds.sortedBy { it }.last()
                  AppPreferences.setUserData("patient_id", highestPatientId.toString())
                }

                // This replaces the content of navHostFragment with the pharmacy screen, passing
                // this class's name along.
                requireActivity().replaceFragmentContainerDynamic(ANDCurrentCarerPharmacy(), true,
                  R.id.navHostFragment,
                  ANDAddCarerS3::class.java.name)
              }
            }
          } else {
            val exceptionClass = getCarerListResponse.errorBody();
            val gson = GsonBuilder().create()
            val pojo =
              gson.fromJson(exceptionClass!!.string(), ANDGlobalResponseModel::class.java);
            val postError = ANDErrorPostRequestModel(
              getCarerListResponse.code().toString(),
              pojo.responseMessage,
              "Android", Throwable().stackTrace.let {
                "File Name: ${it[0].fileName}\n" +
                  "Class Name: ${it[0].className}\n" +
                  "Line Number: ${it[0].lineNumber}\n" + "Method Name: ${it[0].methodName}"
              })
            CommonApis.postError(postError)
          }
        }
      } catch (e: Exception) {
        withContext(Main) {
          if (isAdded) {
            // Any exception in this method, whether from the network, a !! check or an empty list,
            // only asks the view model for a new patient token. The list is not requested again
            // here.
            tokenGeneratorViewModel.generatePatientToken(requireActivity())
          }
          Log.d(TAG, "getNhsNumber: ${e.message}")
        }
      }
    }
  }

  private lateinit var successDialog: Dialog
  /**
   * Builds a fresh untitled dialog on each call. Both buttons open MainActivity and then dismiss
   * the dialog.
   */
  private fun addCarerSuccess() {
    val view = View.inflate(requireActivity(), R.layout.add_carer_success, null)
    successDialog = Dialog(requireActivity(), R.style.MyAlertDialogStyle)
    successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    successDialog.setContentView(view)
    val btnAddMedication: Button = view.findViewById(R.id.btnAddMedication)
    val btnDoThisLater: Button = view.findViewById(R.id.btnDoThisLater)

    btnAddMedication.setOnClickListener {
      startActivity(Intent(requireActivity(), MainActivity::class.java))
      successDialog.dismiss();
    }

    btnDoThisLater.setOnClickListener {
      startActivity(Intent(requireActivity(), MainActivity::class.java))
      successDialog.dismiss();
    }
    successDialog.show();
  }

  private lateinit var errorDialog: Dialog
  fun addCarerFailure() {
    val view = View.inflate(requireActivity(), R.layout.add_carer_failure, null)
    // A new dialog is inflated on each failure, and it replaces the earlier errorDialog reference.
    errorDialog = Dialog(requireActivity(), R.style.MyAlertDialogStyle)
    errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    errorDialog.setContentView(view)
    val btnCancel: Button = view.findViewById(R.id.btnCancel)
    val btnReCheckAndTryAgain: Button = view.findViewById(R.id.btnReCheckAndTryAgain)

    btnCancel.setOnClickListener {
      errorDialog.dismiss()
      // Opens MainActivity and then also calls the host activity's back action.
      startActivity(Intent(requireActivity(), MainActivity::class.java))
      requireActivity().onBackPressed()
    }

    // Retry the registration until the attempt limit is reached
    btnReCheckAndTryAgain.setOnClickListener {
      // Trace: the first call runs with 1, and the retries raise it to 2, 3 and 4. After three
      // retries, the fourth failure shows the multiple-attempts dialog instead of calling again.
      if (totalAttempt == 4) {
        multipleAttemptsFailure()
      } else {
        totalAttempt++
        registerUser()
      }
      // The dialog is dismissed on both branches, after the next step has already been started.
      errorDialog.dismiss();
    }
    errorDialog.show();
  }

  private lateinit var attemptDialog: Dialog
  fun multipleAttemptsFailure() {
    // The final failure step: its only button leaves for MainActivity and backs out of this
    // screen.
    val view = View.inflate(requireActivity(), R.layout.add_carer_multiple_attempts_failure, null)
    attemptDialog = Dialog(requireActivity(), R.style.MyAlertDialogStyle)
    attemptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    attemptDialog.setContentView(view)
    val btnCancel: Button = view.findViewById(R.id.btnCancel)
    btnCancel.setOnClickListener {
      attemptDialog.dismiss()
      startActivity(Intent(requireActivity(), MainActivity::class.java))
      requireActivity().onBackPressed()
    }
    attemptDialog.show();
  }

  // Advances the progress view by 2% every 500 ms, stopping at 98%
  fun startUpdates() {
    // An earlier loop is cancelled first, so two loops never step the same counter.
    stopUpdates()
    // MainScope runs the loop on the main thread, so it can set the view directly. It never ends
    // by itself and keeps setting 98 until stopUpdates cancels it.
    job = scope.launch {
      while (true) {
        binding?.progressView1?.progress = totalProgress.toFloat()
        delay(500)
        // At 96 the check still passes and gives 98. At 98 it fails, so the bar never shows 100.
        if (totalProgress <= 96) {
          totalProgress += 2;
        }
      }
    }
  }

  fun stopUpdates() {
    job?.cancel()
    job = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The progress loop is stopped and the binding cleared once the view is gone.
    stopUpdates()
    // The binding is only reached through ?. calls, so any later access finds null and skips the
    // destroyed layout.
    binding = null
  }
}
