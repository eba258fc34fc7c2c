/*
 * Shows a bottom navigation bar whose four tabs each swap a fragment into the navHostFragment
 * container through replaceFragmentContainerDynamic. onCreate requests four tokens from
 * TokenGeneratorViewModel, wires the tab listener, and picks the starting tab from a notification
 * extra. Every tab change goes through changeItemIconSize, so the selected icon is drawn larger
 * than the rest. Back sends any tab other than Home back to Home; on Home it takes a second press
 * within two seconds to close the app.
 */
package com.landevik.dlpatientapp.ui.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityMainBinding
import com.landevik.dlpatientapp.ui.fragments.ANDMedication
import com.landevik.dlpatientapp.ui.fragments.ANDOrderPlaced
import com.landevik.dlpatientapp.ui.fragments.HomeFragment
import com.landevik.dlpatientapp.ui.fragments.OrderFragment
import com.landevik.dlpatientapp.ui.fragments.SettingFragment
import com.landevik.utils.ProgressDialog
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private val TAG = "MainActivity"
    /**
     * Set by the first Back press on Home and cleared 2000 ms later by closeApp; while it is true,
     * the next Back press exits.
     */
    private var doubleBackToExitPressedOnce = false
    private var navController: NavController? = null
    private var viewModelJob: CompletableJob = Job()
    /**
     * Coroutines launched here run on Dispatchers.Default and are children of viewModelJob, so
     * cancelling that job cancels them all.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    private var progressDialog: ProgressDialog? = null
    private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    /**
     * Rewritten on every tab switch, and on the Back path from ANDOrderPlaced, with a new fragment
     * of the type being shown.
     */
    var currentFrgment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ViewModel is scoped to this activity, so it outlives configuration changes even
        // though onCreate runs again.
        tokenGeneratorViewModel = ViewModelProvider(this, defaultViewModelProviderFactory)[TokenGeneratorViewModel::class.java]

        // All four token requests are made on every onCreate, recreation included, before any
        // fragment is added.
        tokenGeneratorViewModel.generatePatientToken(this)
        tokenGeneratorViewModel.generateOrderToken(this)
        tokenGeneratorViewModel.generateMedicationToken(this)
        tokenGeneratorViewModel.generateMasterToken(this)
        // The listener is registered before selectedItemId is set below, so choosing the starting
        // item can also run it.
        binding.bottomNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)


        // A null tint list turns tinting off, so menu icons keep their own drawable colours.
        binding.bottomNav.itemIconTintList = null


        /**code to redirect on particular bottom menu*/
        if (intent.getStringExtra("is_notification_data_available") == "1") {
            // Only an extra equal to "1" opens the ActiveOrder tab; any other value or a missing
            // extra falls through to Home.
            binding.bottomNav.selectedItemId = R.id.ActiveOrder
            currentFrgment = OrderFragment()
            changeItemIconSize(R.id.ActiveOrder)
            replaceFragmentContainerDynamic(
                fragment = OrderFragment(),
                false,
                frameId = R.id.navHostFragment,
                tag = OrderFragment::class.java.name
            )

        } else {
            binding.bottomNav.selectedItemId = R.id.home
            currentFrgment = HomeFragment()
            changeItemIconSize(R.id.Home)
            replaceFragmentContainerDynamic(
                fragment = HomeFragment(),
                false,
                frameId = R.id.navHostFragment,
                tag = HomeFragment::class.java.name
            )
        }


    }

    /**
     * Resets every item icon to 24 dp through itemIconSize, then enlarges only the view for menu
     * id i to 28 dp; at density 2.0 that is 48 px against 56 px. It needs the bar's first child to
     * be a BottomNavigationMenuView and an item view with id i to exist, or the cast or lookup
     * fails.
     */
    private fun changeItemIconSize(i: Int) {
        val displayMetrics = resources.displayMetrics
        val bottomNavigationMenuView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
        val iconSmall = (24 * displayMetrics.density).toInt()
        val heightLarge = (28 * displayMetrics.density).toInt()
        val widthLarge = (28 * displayMetrics.density).toInt()

        binding.bottomNav.itemIconSize = iconSmall
        val activeItem = bottomNavigationMenuView.findViewById<View>(i)
        val activeIcon: View = activeItem.findViewById(R.id.navigation_bar_item_icon_view)
        val params = activeIcon.layoutParams
        params.height = heightLarge
        params.width = widthLarge
        activeIcon.layoutParams = params

    }

    /**
     * Each branch enlarges the tapped icon, records and shows the matching fragment, and returns
     * true so the bar marks the item selected; an unknown id returns false and the selection stays
     * as it was.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            changeItemIconSize(item.itemId)
            when (item.itemId) {
                R.id.Home -> {
                    currentFrgment = HomeFragment()
                    replaceFragmentContainerDynamic(
                        fragment = HomeFragment(),
                        false,
                        frameId = R.id.navHostFragment,
                        tag = HomeFragment::class.java.name
                    )

                    return@OnNavigationItemSelectedListener true
                }
                R.id.ActiveOrder -> {
                    currentFrgment = OrderFragment()
                    replaceFragmentContainerDynamic(
                        fragment = OrderFragment(),
                        false,
                        frameId = R.id.navHostFragment,
                        tag = OrderFragment::class.java.name
                    )

                    return@OnNavigationItemSelectedListener true

                }
                R.id.medication -> {
                    currentFrgment = ANDMedication()

                    replaceFragmentContainerDynamic(
                        fragment = ANDMedication(),
                        false,
                        frameId = R.id.navHostFragment,
                        tag = ANDMedication::class.java.name
                    )

                    return@OnNavigationItemSelectedListener true

                }
                R.id.Setting -> {
                    currentFrgment = SettingFragment()
                    replaceFragmentContainerDynamic(
                        fragment = SettingFragment(),
                        false,
                        frameId = R.id.navHostFragment,
                        tag = SettingFragment::class.java.name
                    )

                    return@OnNavigationItemSelectedListener true

                }
            }
            false
        }


    /**
     * Decides by the fragment now in navHostFragment: Home asks for a second press, the other
     * three tab fragments switch the bar back to Home, ANDOrderPlaced is replaced by Home directly
     * without touching the bar, and anything else gets default back handling. With no fragment in
     * the container, the press does nothing.
     */
    override fun onBackPressed() {
        supportFragmentManager.backStackEntryCount
        (supportFragmentManager.findFragmentById(
            R.id.navHostFragment
        ))?.let {

            if (it is HomeFragment || it is ANDMedication || it is OrderFragment || it is SettingFragment) {
                if (it is HomeFragment)
                    closeApp()
                else
                    binding.bottomNav.selectedItemId = R.id.Home
            } else if (it is ANDOrderPlaced) {
                currentFrgment = HomeFragment()

                replaceFragmentContainerDynamic(
                    fragment = HomeFragment(),
                    false,
                    frameId = R.id.navHostFragment,
                    tag = HomeFragment::class.java.name
                )
            } else {
                super.onBackPressed()
            }

        }

    }

    /**
     * Two presses within 2000 ms call finishAffinity; the first only shows a toast and arms the
     * flag, which a delayed main-thread task clears.
     */
    private fun closeApp() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            return
        }
        this.doubleBackToExitPressedOnce = true
        toast(this, "Please click BACK again to exit")
        Handler(Looper.getMainLooper()).postDelayed({
            doubleBackToExitPressedOnce = false
        }, 2000)


    }
}
