/*
 * Main screen that starts and stops ClockService and sets its beep interval, saved in tinyDB under
 * SERVICE_MINUTE as one of 5, 10, 15, 20, 30 or 60 minutes. onCreate inflates the binding,
 * registers the ad listener and back handler, loads ads unless god mode is on, and then calls
 * init. init restores the interval, starts or stops the service to match the stored IS_ON flag,
 * and wires the radio group. The About and Guide menu items store their target in mScreen before
 * showInterstitial, and gotoNextScreen reads it. A main-looper handler holds the delayed restart
 * after an interval change, and onClick cancels that restart.
 */
package com.obravik.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
import com.obravik.app.databinding.ActivityMainBinding
import com.obravik.constance.KEY.IS_ON
import com.obravik.service.ClockService
import com.obravik.service.ClockService.Companion.SERVICE_MINUTE
import com.obravik.service.ServiceController
import com.obravik.utils.AnalyticsUtils
import com.obravik.utils.GooglePlay
import com.obravik.utils.LogUtil
import com.obravik.utils.TouchEffect

class MainActivity : BaseActivity("BANNER_ADMOB", "INTERSTITIAL_ADMOB"), View.OnClickListener,
    BaseActivity.OnAdCloseListener {

    private lateinit var binding: ActivityMainBinding
    /**
     * Time of the last back press that showed the "press again" toast. Its starting value of 0
     * makes the first press always fall outside the 2-second window.
     */
    private var mBackPressed: Long = 0
    /**
     * Bound to the main looper so the delayed restart runs on the UI thread, where updateUI may
     * touch the binding.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        supportActionBar?.setTitle(getString(R.string.app_name))

        setAdListener(this)
        registerBackPressHandler()
        // In god mode no ads are loaded, but init still runs, so the service controls work either
        // way.
        if (CoreApplication.instance.isGodMode) {
            LogUtil.d("Run in god mode")
        } else {
            loadADS()
        }
        init()
    }

    override fun loadADS() {
        LogUtil.d()
        loadInterstitial()
        loadBannerADMOB(binding.bannerAdViewContainer)
    }

    /**
     * Opens the screen stored in mScreen by onOptionsItemSelected. If mScreen is null, nothing is
     * started.
     */
    override fun gotoNextScreen() {
        if (mScreen === SCREEN.ABOUT) {
            startActivity(Intent(this, AboutActivity::class.java))
        } else if (mScreen === SCREEN.GUIDE) {
            startActivity(Intent(this, GuideActivity::class.java))
        }
    }

    /**
     * Purchase is hidden in god mode. Pro is shown only when the remote string MENU_PRO is
     * non-empty, and then Guide moves to the overflow. If the menu lacks Pro or Guide, the Pro and
     * Guide adjustments are skipped.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val mnuPurchase = menu.findItem(R.id.action_purchase)
        val mnuGuide = menu.findItem(R.id.action_guide)
        val mnuPro = menu.findItem(R.id.action_pro)
        mnuPurchase?.isVisible = !CoreApplication.instance.isGodMode
        mnuGuide?.isVisible = true
        if (mnuPro != null && mnuGuide != null) {
            if (!TextUtils.isEmpty(FirebaseRemoteConfig.getInstance().getString("MENU_PRO"))) {
                mnuGuide.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                mnuPro.isVisible = true
            } else {
                mnuPro.isVisible = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_about) {
            mScreen = SCREEN.ABOUT
            showInterstitial()
            return true
        } else if (id == R.id.action_purchase) {
            showDonateDialog()
            return true
        } else if (id == R.id.action_guide) {
            mScreen = SCREEN.GUIDE
            showInterstitial()
            return true
        } else if (id == R.id.action_pro) {
            // The MENU_PRO remote value that makes this item visible is also the target passed to
            // GooglePlay.open.
            GooglePlay.open(
                this@MainActivity,
                FirebaseRemoteConfig.getInstance().getString("MENU_PRO")
            )
            return true
        } else if (id == R.id.action_theme) {
            showThemeSettingDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun registerBackPressHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The rate dialog appears while click_rate is not stored as true and the
                    // remote flag RATE is on. Both buttons store click_rate, but cancelling the
                    // dialog does not, so it shows again on the next back press.
                    if (!CoreApplication.instance
                            .tinyDB.getBoolean("click_rate") && FirebaseRemoteConfig.getInstance()
                            .getBoolean("RATE")
                    ) {
                        AlertDialog.Builder(this@MainActivity)
                                .setMessage(getString(R.string.do_you_like))
                                .setCancelable(true)
                                .setNegativeButton(
                                    getString(R.string.rate) + " 4* 5*",
                                    { _, _ ->
                                        AnalyticsUtils.rateEvent(false)
                                        CoreApplication.instance.tinyDB
                                            .putBoolean("click_rate", true)
                                        GooglePlay.open(
                                            this@MainActivity,
                                            applicationContext.packageName
                                        )
                                        this@MainActivity.exit()
                                    })
                                .setPositiveButton(
                                    R.string.exit,
                                    { _, _ ->
                                        CoreApplication.instance.tinyDB
                                            .putBoolean("click_rate", true)
                                        this@MainActivity.exit()
                                    })
                                .create().show()
                    } else {
                        // a second back press within 2 seconds exits
                        if (mBackPressed + 2000 > System.currentTimeMillis()) this@MainActivity.exit()
                        else {
                            Toast.makeText(
                                baseContext,
                                R.string.msg_press_one_again,
                                Toast.LENGTH_SHORT
                            ).show()
                            mBackPressed = System.currentTimeMillis()
                        }
                    }
                }
            }
        )
    }

    override fun onClick(view: View) {
        if (view.id == binding.btnService.id) {
            // The user's choice replaces a pending restart from an interval change.
            handler.removeCallbacksAndMessages(null)
            // The toggle goes by whether ClockService is actually running, not by the stored IS_ON
            // flag.
            if (ServiceController.getInstance()!!
                    .isMyServiceRunning(ClockService::class.java)
            ) {
                ServiceController.getInstance()!!.stop()
            } else {
                ServiceController.getInstance()!!.start()
            }
            updateUI()
        }
    }

    private fun init() {
        TouchEffect.attach(binding.btnService, this)

        // A stored 0 is treated as unset: it is replaced by 60 and saved. Any value outside the
        // six choices leaves every radio button unchecked.
        var position = CoreApplication.instance.tinyDB.getInt(SERVICE_MINUTE)

        if (position == 0) {
            CoreApplication.instance.tinyDB.putInt(SERVICE_MINUTE, 60)
            position = 60
        }

        when (position) {
            5 -> binding.rb5.isChecked = true
            10 -> binding.rb10.isChecked = true
            15 -> binding.rb15.isChecked = true
            20 -> binding.rb20.isChecked = true
            30 -> binding.rb30.isChecked = true
            60 -> binding.rb60.isChecked = true
        }


        // Attached only after the saved choice is checked, so restoring it does not write the
        // value back or restart the service.
        binding.radioGroup.setOnCheckedChangeListener { _, i ->
            if (i == binding.rb5.id) CoreApplication.instance.tinyDB.putInt(
                SERVICE_MINUTE,
                5
            )
            if (i == binding.rb10.id) CoreApplication.instance.tinyDB.putInt(
                SERVICE_MINUTE,
                10
            )
            if (i == binding.rb15.id) CoreApplication.instance.tinyDB.putInt(
                SERVICE_MINUTE,
                15
            )
            if (i == binding.rb20.id) CoreApplication.instance.tinyDB.putInt(
                SERVICE_MINUTE,
                20
            )
            if (i == binding.rb30.id) CoreApplication.instance.tinyDB.putInt(
                SERVICE_MINUTE,
                30
            )
            if (i == binding.rb60.id) CoreApplication.instance.tinyDB.putInt(
                SERVICE_MINUTE,
                60
            )


            // restart the running service so the new interval takes effect
            if (CoreApplication.instance.tinyDB.getBoolean(IS_ON)
            ) {
                // The service is stopped, the label is updated, and a start is posted 2000 ms
                // later. Example: choosing 15 at time t stops the service, and at t+2s it starts
                // with 15 already saved.
                ServiceController.getInstance()?.stop()
                updateUI()
                handler.postDelayed(
                    {
                        ServiceController.getInstance()
                            ?.start()
                        updateUI()
                    },
                    2000
                )
            }
        }


        // At launch the service is brought in line with the stored IS_ON flag before the label is
        // set.
        if (CoreApplication.instance.tinyDB.getBoolean(IS_ON)
        ) {
            ServiceController.getInstance()?.start()
        } else {
            ServiceController.getInstance()?.stop()
        }
        updateUI()
    }

    /**
     * The label comes from the live service state, so it is refreshed after every start or stop,
     * including the delayed one.
     */
    private fun updateUI() {
        if (ServiceController.getInstance()!!
                .isMyServiceRunning(ClockService::class.java)
        ) {
            binding.btnService.text = "Stop Beep Clock"
        } else {
            binding.btnService.text = "Start Beep Clock"
        }
    }

    /**
     * Targets for gotoNextScreen after an interstitial request.
     */
    enum class SCREEN {
        ABOUT, GUIDE
    }

    /**
     * Set by the About and Guide menu handlers and read by gotoNextScreen. It stays null until one
     * of them is chosen.
     */
    private var mScreen: SCREEN? = null
}
