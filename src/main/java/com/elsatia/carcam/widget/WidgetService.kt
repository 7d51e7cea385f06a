package com.elsatia.carcam.widget

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.elsatia.carcam.R
import com.elsatia.carcam.backgroundservice.BackgroundVideoRecorderCamera2
import com.elsatia.carcam.databinding.LayoutWidgetMenuBinding
import com.elsatia.carcam.databinding.LayoutWidgetsBinding
import com.elsatia.carcam.videoalbum.VideoAlbumActivity
import com.elsatia.utils.Prefs

/**
 * The mini app: a floating record button over other apps. Tapping it opens the menu window, from
 * which BackgroundVideoRecorderCamera2 is started and stopped. Both windows go when the service
 * stops.
 */
class WidgetService : Service() {

    private lateinit var windowManager: WindowManager
    private lateinit var binding: LayoutWidgetsBinding
    private lateinit var menuBinding: LayoutWidgetMenuBinding
    private lateinit var widgetParams: WindowManager.LayoutParams
    private lateinit var prefs: Prefs
    private var menuShown = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        prefs = Prefs(this)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        binding = LayoutWidgetsBinding.inflate(LayoutInflater.from(this))
        menuBinding = LayoutWidgetMenuBinding.inflate(LayoutInflater.from(this))

        widgetParams = overlayParams()
        windowManager.addView(binding.root, widgetParams)

        binding.recButton.setOnClickListener { toggleMenu() }
        menuBinding.menuButton.setOnClickListener { toggleMenu() }
        menuBinding.startRecordingButton.setOnClickListener {
            startRecording()
            toggleMenu()
        }
        menuBinding.stopRecordingButton.setOnClickListener {
            stopRecording()
            toggleMenu()
        }
        menuBinding.viewRecordingsButton.setOnClickListener {
            val intent = Intent(this, VideoAlbumActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            toggleMenu()
        }
        menuBinding.quitButton.setOnClickListener {
            stopRecording()
            stopSelf()
        }

        // With the auto record setting the recording starts together with the widget
        if (prefs.miniAppStartRecording) {
            startRecording()
        }
    }

    private fun overlayParams(): WindowManager.LayoutParams {
        // From O on, apps must use TYPE_APPLICATION_OVERLAY, as in the recorder service
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        return params
    }

    // The menu is a second overlay window, added below the widget's current position
    private fun toggleMenu() {
        if (menuShown) {
            windowManager.removeView(menuBinding.root)
        } else {
            val params = overlayParams()
            params.x = widgetParams.x
            params.y = widgetParams.y + binding.root.height
            windowManager.addView(menuBinding.root, params)
        }
        menuShown = !menuShown
    }

    private fun startRecording() {
        ContextCompat.startForegroundService(this,
            Intent(this, BackgroundVideoRecorderCamera2::class.java))
        binding.recButton.setImageResource(R.drawable.cam_widget_red)
    }

    private fun stopRecording() {
        stopService(Intent(this, BackgroundVideoRecorderCamera2::class.java))
        binding.recButton.setImageResource(R.drawable.cam_widget)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (menuShown) {
            windowManager.removeView(menuBinding.root)
        }
        windowManager.removeView(binding.root)
    }
}
