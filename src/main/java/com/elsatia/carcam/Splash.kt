/*
 * Shows the splash screen at launch and decides where the app goes next. onCreate hides the status
 * bar and may hand off to WidgetService. Otherwise it checks a permission set chosen by platform
 * level, then either requests it or calls startMain. The permission callback reads the
 * readwriteperm and permcam flags to tell which request was in flight. A grant leads to
 * startMain's delayed launch of a main activity, and a denial opens showOK, whose OK button runs
 * the same check again.
 */
package com.elsatia.carcam

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.elsatia.carcam.databinding.ActivitySplashBinding
import com.elsatia.carcam.permissions.Permissions
import com.elsatia.carcam.trial.TrialInfo
import com.elsatia.carcam.widget.WidgetService
import com.elsatia.utils.Prefs

class Splash : AppCompatActivity() {
    lateinit var mContext: Context
    private lateinit var binding: ActivitySplashBinding
    lateinit var trialInfo: TrialInfo
    var readwriteperm = false
    var permcam = false
    private lateinit var prefs: Prefs

    private var drawerheader: View? = null
    private var mIsBackgroundWhite = false

    /**
     * Registered in a property initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { permissions ->
            // the entries the app cannot work without decide how to continue: the camera and,
            // where asked for, write storage
            var granted = permissions.isNotEmpty()
            // Other entries, such as audio or location, are only logged and never change the
            // outcome. For example, camera granted and location denied still counts as granted.
            for ((key, value) in permissions) {
                Log.e("DEBUG", "$key = $value")
                if (key == Manifest.permission.CAMERA || key == Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    granted = granted && value
            }
            // Each launch sets just one flag, and each branch clears its flag after acting. A
            // callback that arrives without a matching launch therefore does nothing.
            if (readwriteperm == true && granted) {
                startMain()
                readwriteperm = false
            }
            // A denied set of either kind brings the explanation dialog, whose OK asks again.
            if (readwriteperm == true && !granted) {
                showOK()
                readwriteperm = false
            }
            if (permcam == true && granted) {
                startMain()
                permcam = false
            }
            if (permcam == true && !granted) {
                showOK()
                permcam = false
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        prefs = Prefs(mContext)
        trialInfo = TrialInfo(mContext, this)
        // Purchased users see the rating bar and the premium title on the splash.
        if (prefs.isPurchased) {
            binding.ratingBar.visibility = View.VISIBLE
            binding.appPremiumtitle.visibility = View.VISIBLE
        }

        // API 30 and up hides the status bar through the insets controller; older versions use the
        // legacy system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        changeStatusBarColor()

        // Only purchased users with the always-mini preference skip the activity flow. The widget
        // service starts, and finish plus return leave before any permission check. Unpurchased
        // users fall through.
        if (prefs.alwaysMiniApp) {
            if (prefs.isPurchased) {
                val intent = Intent(applicationContext, WidgetService::class.java)
                startService(intent)
                finish()
                return
            }
        }

        // There are three outcomes. When writePermissionoverR holds, only the
        // camera/audio/location set is checked. Below R, the set that includes write storage is
        // checked. On R and above when writePermissionoverR is false, startMain runs without
        // asking.
        if (Permissions.writePermissionoverR(mContext)) {
            Log.e("DashCam", " Permission is true because >= R")
            if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONSCAMAUDLOC)) {
                permcam = true
                requestMultiplePermissions.launch(Permissions.PERMISSIONSCAMAUDLOC)
            } else {
                startMain()
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONSCAMAUDLOCWRITE)) {
                readwriteperm = true
                requestMultiplePermissions.launch(Permissions.PERMISSIONSCAMAUDLOCWRITE)
            } else {
                startMain()
            }
        } else {
            startMain()
        }
    }

    /**
     * If the calling thread has no Looper, nothing is posted and no activity starts. The 2100 ms
     * delay keeps the splash visible for about 2.1 s. A startOldVersion of false picks
     * MainActivityNewApi, and true picks MainActivity. In both cases finish removes the splash
     * from the back stack.
     */
    fun startMain() {
        Looper.myLooper()?.let { looper ->
            Handler(
                looper
            ).postDelayed({
                if (prefs.startOldVersion == false) {
                    Log.e("Dashcam", " start MainActivity");
                    startActivity(Intent(this, MainActivityNewApi::class.java))
                    finish()
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }, 2100)
        }
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent statusBarColor to take
     * effect.
     */
    fun changeStatusBarColor() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun showOK() {
        val builder = AlertDialog.Builder(
            this,
            R.style.AlertDialogThemeMaterialDark
        )
        builder.setTitle(mContext.getString(R.string.string_attention))
            .setMessage(mContext.getString(R.string.app_without_permission))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(R.string.ok) { dialogInterface, i ->
            if (Permissions.writePermissionoverR(this)) {
                Log.e("DashCam", " Permission is true because >= R")
                if (!Permissions.hasPermissions(
                        mContext, *Permissions.PERMISSIONSCAMAUDLOC
                    )
                ) {
                    permcam = true
                    requestMultiplePermissions.launch(Permissions.PERMISSIONSCAMAUDLOC)
                } else {
                    startMain()
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (!Permissions.hasPermissions(
                        mContext, *Permissions.PERMISSIONSCAMAUDLOCWRITE
                    )
                ) {
                    readwriteperm = true
                    requestMultiplePermissions.launch(Permissions.PERMISSIONSCAMAUDLOCWRITE)
                } else {
                    startMain()
                }
            } else {
                startMain()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }


    companion object {
        val PERMISSION_WRITE_STORAGE = 29
    }
}
