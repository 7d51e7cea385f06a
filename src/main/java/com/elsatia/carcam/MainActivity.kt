/*
 * Runs a dashcam screen that previews the back camera on a TextureView and records MP4 segments,
 * with speed, satellite, battery, free-space and map overlays. onSurfaceTextureAvailable opens the
 * camera on a background task and sets optimalSize and parameters. doRecord then opens or reuses
 * the camera, a synchronized prepare method builds the MediaRecorder and its output, and the
 * task's onPostExecute starts it. When the maximum duration is reached, doStopRecord(true)
 * finalizes the file and posts the next doRecord. mCamera, mediaRecorder, item, pfd and values are
 * shared by those background tasks and the main thread.
 */
package com.elsatia.carcam

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.AsyncTask
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.text.format.Formatter
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentContainerView
import androidx.preference.PreferenceManager

import com.android.billingclient.api.ProductDetails
import com.elsatia.carcam.admobstuff.AdmobAdsAdaptive
import com.elsatia.carcam.admobstuff.InterstitAdvertising
import com.elsatia.carcam.billing.BillingHelperOneTime
import com.elsatia.carcam.billing.PriceInfo
import com.elsatia.carcam.configs.FileDirectories
import com.elsatia.carcam.constentstuff.CheckConsent
import com.elsatia.carcam.constentstuff.ConsentFunctionsKotlin
import com.elsatia.carcam.data.Constant
import com.elsatia.carcam.databinding.ActivityMainBinding
import com.elsatia.carcam.gpsservice.Data
import com.elsatia.carcam.gpsservice.LocUpdate
import com.elsatia.carcam.ibilling.BillingHelperSubscriptionSubsPrefMultiSKUS
import com.elsatia.carcam.imagetools.PictureTools
import com.elsatia.carcam.permissions.Permissions
import com.elsatia.carcam.premiumversion.SubscriptionActivityMulti
import com.elsatia.carcam.trial.TrialInfo
import com.elsatia.carcam.videoalbum.VideoAlbumActivity
import com.elsatia.carcam.widget.WidgetService
import com.elsatia.utils.ConnectionDetector
import com.elsatia.utils.LocationService
import com.elsatia.utils.MovementDetector
import com.elsatia.utils.Prefs
import com.elsatia.utils.SharedPref
import com.elsatia.utils.SystemTools
import com.elsatia.utils.Tools
import com.github.capur16.digitspeedviewlib.DigitSpeedView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.kobakei.ratethisapp.RateThisApp

import eo.view.batterymeter.BatteryMeterView

import es.dmoral.toasty.Toasty

import `in`.myinnos.inappupdate.InAppUpdate

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Besides driving the preview, the activity is the LocUpdate callback handed to LocationService,
 * the LocationListener registered for raw GPS updates, and the PriceInfo passed to both billing
 * helpers through priceInfo.
 */
open class MainActivity : AppCompatActivity(), TextureView.SurfaceTextureListener, LocUpdate,
    LocationListener, PriceInfo {
    // MAPS FEATURE
    var mCurrLocationMarker: Marker? = null
    /**
     * Fused-location request for the map overlay. onCreate gives it a 5 s interval, and
     * showcurrentLocation replaces it with a 120000 ms one (1000 * 2 * 60). Later requests from
     * the map button or a permission result use whichever object was assigned last.
     */
    var mLocationRequest: LocationRequest? = null
    var mLastLocation: Location? = null
    /**
     * Platform manager for raw GPS updates and GNSS satellite status. Registration happens in
     * onResume or in the permission callback, and onPause removes both.
     */
    private var mLocationManager: LocationManager? = null
    var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Nullable because the cast of findFragmentById may give null. The lifecycle forwarding checks
     * it before use, while showcurrentLocation assumes it is present.
     */
    var map_holder: SupportMapFragment? = null
    private var mylocationperm = false
    /**
     * Container view of the map fragment. Showing or hiding the map changes this view's
     * visibility; the fragment itself stays attached.
     */
    var hidemaps: FragmentContainerView? = null
    private var mProgressBar: ProgressBar? = null
    private lateinit var mContext: Context
    var mGoogleMap: GoogleMap? = null
    private var mPreview: AutoFitTextureView? = null
    private lateinit var context: Context
    var currentTime: Long = 0
    private var settings: SharedPreferences? = null
    lateinit var prefs: Prefs
    private var mTimeLog: TextView? = null
    var isInternetPresent = false
    private var mApp: Application? = null
    private var gpsstatus: TextView? = null
    private var satellite: TextView? = null
    private var satcount: TextView? = null
    private var sensorManager: SensorManager? = null
    /**
     * Set true only after mediaRecorder.start() in a prepare task's onPostExecute, and reset by
     * doStopRecord. The capture button uses it to choose between stop and record, and the motion
     * trigger fires only while it is false.
     */
    private var isRecording = false
    // Added to the motion detector in onCreate and removed from it in onDestroy
    private var motionListener: MovementDetector.Listener? = null
    private var accelerometer: Sensor? = null
    var maxAccelerations = DoubleArray(3)
    var position = DoubleArray(3)
    var times = LongArray(3)
    /**
     * One-shot latch for motion-triggered recording. It is cleared after the motion listener calls
     * doRecord and set again by doStopRecord, so one burst of motion starts at most one recording.
     */
    var startmotion: Boolean? = null
    private var mButtonSettings: ImageButton? = null
    private var btnshowmap: ImageButton? = null
    private var btnFilelist: ImageButton? = null
    private var btnInfo: ImageButton? = null
    private var btnNews: ImageButton? = null
    private var btnsatelites: ImageButton? = null
    private var btservice: ImageButton? = null
    private var profilebutton: MaterialButton? = null
    /**
     * Last battery percentage computed by mBroadcastReceiver from the level and scale extras.
     */
    private var mProgressStatus = 0
    lateinit var binding: ActivityMainBinding
    private var batteryview: BatteryMeterView? = null
    private var firstfix = false
    /**
     * Makes the auto-start in CameraOpenTaskSurfaceAvailable happen only on the first surface of
     * this instance. Later surfaces, such as after a return from another screen, do not start
     * recording on their own.
     */
    var startonlaunch = true
    private var billingHelperOneTime: BillingHelperOneTime? = null
    var cd: ConnectionDetector? = null
    lateinit var trialInfo: TrialInfo
    /**
     * Tracks whether the map overlay was opened with the map button. showcurrentLocation sets it,
     * and both the button's hide branch and onSurfaceTextureAvailable clear it.
     */
    var showmaps = false
    private var priceInfo: PriceInfo? = null
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? =
        null
    private var Filename: String? = null

    //Permissions
    private var permlocation = false
    private var permloc = false
    private var permwrite = false
    private var permgps = false
    private var permnotification = false
    private var permbackup = false
    private var readbackup = false
    private var writebackup = false

    /**
     * Interstitial Ad
     */
    private var interstitAds: InterstitAdvertising? = null
    /**
     * The camera shared by the preview and the recorder. It is opened on AsyncTask threads,
     * replaced by MediaPrepareTask's init, unlocked while a recorder owns it, and released when
     * the surface is destroyed or the camera is reopened.
     */
    var mCamera: Camera? = null
    /**
     * Recorder for the current segment, and null between segments. A prepare task's onPostExecute
     * reads null as a stop that came while it was preparing.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * MediaStore columns of the current output. On Q and later, doStopRecord reuses this object to
     * clear IS_PENDING.
     */
    var values: ContentValues? = null
    /**
     * Assigned only on the Q-and-later path of prepareVideoRecorder. doStopRecord uses it there to
     * update the finished entry.
     */
    var resolver: ContentResolver? = null
    /**
     * Descriptor opened on item and handed to the recorder. doStopRecord closes it after stop(),
     * and a failed prepare closes it before deleting the row.
     */
    var pfd: ParcelFileDescriptor? = null
    /**
     * Uri of the current segment: a MediaStore row, or a DocumentFile in the picked SD-card tree.
     * It is used for media scans, URI permission grants and deletion when prepare fails.
     */
    var item: Uri? = null
    var newfile: File? = null
    /**
     * File path of the current segment, assigned only below Q. It is the target of the file-based
     * media scans.
     */
    var newfilename: File? = null
    var sharedPref: SharedPref? = null
    private var profile: CamcorderProfile? = null
    /**
     * Video size chosen when the preview is set up or resized. Both prepare methods dereference
     * it, so a recording can only be prepared after CameraOpenTaskSurfaceAvailable has run.
     */
    var optimalSize: Camera.Size? = null

    //ADMOBADS
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null

    /**
     * Elapsed-time display timer. setCaptureButtonText(STOP) creates it, and doStopRecord cancels
     * it.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * Camera parameters read during preview setup. Both prepare methods use `parameters!!`, so
     * they share the same ordering requirement as optimalSize.
     */
    var parameters: Camera.Parameters? = null

    //Refresh Freespace
    private var freespace: TextView? = null

    //Driving Speed
    private var locUpdate: LocUpdate? = null

    // Inapp update
    private var appUpdateManager: AppUpdateManager? = null
    var backgroundintent: Intent? = null
    /**
     * The "CURRENT_RECORDING" preferences hold PRE_START_VOLUME from disableSound until
     * reEnableSound restores and removes it. editor below writes to the same file.
     */
    private var sharedPrefdisablesound: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    /**
     * Map callback that places a single marker and then removes itself. Each
     * requestLocationUpdates call made with it therefore moves the map once, at zoom 15.
     */
    var mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locationList = locationResult.locations
            // An empty result is ignored and the callback stays registered until a result carries
            // a location. With three locations, index 2 is used.
            if (locationList.size > 0) {
                //The last location in the list is the newest
                val location = locationList[locationList.size - 1]
                Log.i("MapsActivity", "Location: " + location.latitude + " " + location.longitude)
                mLastLocation = location
                if (mCurrLocationMarker != null) {
                    mCurrLocationMarker!!.remove()
                }

                //Place current location marker
                val latLng = LatLng(location.latitude, location.longitude)
                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                markerOptions.title(getString(R.string.current_position))
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET))
                // Assumes getMapAsync has already delivered mGoogleMap.
                mCurrLocationMarker = mGoogleMap!!.addMarker(markerOptions)

                //move map camera
                mGoogleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))

                //stop location updates
                if (mFusedLocationClient != null) {
                    // Passing `this` unregisters this same callback, so updates stop after the
                    // first usable fix.
                    mFusedLocationClient!!.removeLocationUpdates(this)
                }
            }
        }
    }

    /**
     * State of the capture button. STOP shows the stop icon and starts the elapsed-time timer, and
     * CAPTURE restores the play icon.
     */
    enum class ACTION {
        CAPTURE, STOP
    }

    /**
     * Companion members are static, so every instance of this activity shares them. A new instance
     * does not reset the speed view, the binding flag or the bound service.
     */
    companion object {
        const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 52
        private const val TAG = "Dashcam"

        //For showing map
        const val MY_PERMISSIONS_REQUEST_LOCATION = 99
        /**
         * Exposed as a static Java field. onCreate and onResume point it at the speed view of the
         * current layout.
         */
        @JvmField
        var digitSpeedView: DigitSpeedView? = null
        @JvmField
        var p = 0
        /**
         * Request code that onActivityResult matches after the overlay-permission settings screen
         * closes.
         */
        private const val CODE_REQUEST_PERMISSION_DRAW_OVER_APPS = 10002

        //Billing
        private const val PRODUCT_ID_BOUGHT = "item_1_bought"

        //Driving Speed
        var status = false
        /**
         * Set in onServiceConnected from the service's LocalBinder.
         */
        var locationService: LocationService? = null
        @JvmStatic
        val data: Data? = null
    }

    // Handles the results of all runtime permission requests of this screen
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var isGranted = false
            // Each entry overwrites isGranted, so the branches below act on the grant state of the
            // last permission in the result map.
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                isGranted = it.value
            }
            // Clearing the flag keeps a later result for another request from running this branch
            // again.
            if (isGranted && permnotification) {
                permnotification = false
                Log.e("DashCam", "Permission for notification is granted")
            }
            if (isGranted && permwrite) {
                permwrite = false
            }
            if (isGranted && permbackup) {
            }
            // The location request came from onResume. GPS updates are started every 500 ms at 0
            // m. A disabled provider brings up the settings dialog, and the GNSS callback is added
            // to feed the satellite count.
            if (permloc && isGranted) {
                firstfix = true
                // indexOf returns -1 when the device lists no GPS provider, and in that case only
                // a warning is logged.
                if (mLocationManager!!.allProviders.indexOf(LocationManager.GPS_PROVIDER) >= 0) {
                    mLocationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        500,
                        0f,
                        this)
                } else {
                    Log.w("DashCam",
                        "MainActivityNewApi No GPS location provider found. GPS data display will not be available.")
                }
                if (!mLocationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showGpsDisabledDialog()
                }
                mLocationManager!!.registerGnssStatusCallback(gnssStatusListener)
                permloc = false
            }
            // The fine-location request came from onSatelliteStatusChanged, so only the GNSS
            // callback is registered again.
            if (permgps && isGranted) {
                mLocationManager!!.registerGnssStatusCallback(gnssStatusListener)
                permgps = false
            }
            if (mylocationperm && isGranted) {
                mFusedLocationClient!!.requestLocationUpdates(mLocationRequest!!,
                    mLocationCallback,
                    Looper.myLooper())
                mGoogleMap!!.isMyLocationEnabled = true
                mGoogleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }

    /**
     * Builds the screen, restores purchase and trial state, and wires every button and background
     * feature. The camera is not opened here; onSurfaceTextureAvailable does that once the preview
     * surface exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        mContext = this
        mApp = application as Application
        context = this

        backgroundintent = intent

        prefs = Prefs(context)

        startmotion = true
        // The activity implements PriceInfo itself; this reference is what both billing helpers
        // receive.
        priceInfo = context as PriceInfo

        //in app update
        appUpdateManager = AppUpdateManagerFactory.create(this)
        InAppUpdate.setImmediateUpdate(appUpdateManager, this)
        //Getting location updates
        mLocationRequest = LocationRequest.create()
        mLocationRequest!!.interval = 5000
        mLocationRequest!!.fastestInterval = 5000
        mLocationRequest!!.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        // Notification permission is requested at runtime only on API 33 and later, with
        // permnotification marking the request for the launcher callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val arePermissionsGranted: Boolean =
                Permissions.hasPermissions(context, *Permissions.PERMISSIONSNOTIFICATION)
            if (!arePermissionsGranted) {
                permnotification = true
                requestMultiplePermissions.launch(Permissions.PERMISSIONSNOTIFICATION)
            }
        }

        //Trial functions start
        trialInfo = TrialInfo(context, this@MainActivity)
        if (!prefs.isPurchased) {
            if (trialInfo.isTrialActive()) {
                if (prefs.isTrialUsing < 3) {
                    trialInfo.showOKTrialDialog()
                }
            } else {
                trialInfo.trialDialogFinished()
            }
        }
        //Trial functions end
        //billing
        billingHelperOneTime = BillingHelperOneTime(this,
            this@MainActivity,
            this.getResources().getString(R.string.product_id_purchase),
            false, priceInfo!!)

        billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext,
                this,
                priceInfo!!)

        // Counts the existing videos only for the log. listFiles returns null when the directory
        // is missing or unreadable, and that case is skipped.
        val folderpath1 = FileDirectories.DIRECTORY_VIDEOS_MAIN
        val directory1 = File(folderpath1)
        val files1 = directory1.listFiles()
        if (files1 != null) {
            if (files1.size > 0) {
                Log.e("DashCam", "Number of file is " + files1.size)
            }
        }
        // Points the static companion field at this layout's speed view.
        digitSpeedView = findViewById<DigitSpeedView>(R.id.digitSpeedView)
        freespace = findViewById<TextView>(R.id.freespace)
        //Maps feature on/off
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // When driving speed is on, the unit label follows the showMiles preference and ativarGps
        // binds LocationService. Otherwise the speed view is hidden.
        if (prefs.drivingSpeed) {
            digitSpeedView = findViewById<DigitSpeedView>(R.id.digitSpeedView)
            binding.digitSpeedView.setVisibility(View.VISIBLE)
            if (prefs.showMiles) {
                binding.digitSpeedView.updateUnitText("mi/h")
            } else {
                binding.digitSpeedView.updateUnitText("km/h")
            }
            ativarGps()
        } else {
            digitSpeedView = findViewById<DigitSpeedView>(R.id.digitSpeedView)
            binding.digitSpeedView.setVisibility(View.GONE)

        }
        map_holder =
            supportFragmentManager.findFragmentById(R.id.map_holder) as SupportMapFragment?
        hidemaps = findViewById<FragmentContainerView>(R.id.map_holder)
        // The map is hidden by default and shown only when the showMaps preference is on.
        hidemaps!!.visibility = View.GONE

        //refresh freespace
        freespace!!.setText(getfreeSpace())
        //Show maps
        if (prefs.showMaps) {
            hidemaps!!.visibility = View.VISIBLE
            hidemaps!!.alpha = 0.7f
            // Stores the map when it is ready. mLocationCallback and getLocResult need mGoogleMap
            // before they can draw markers.
            map_holder?.getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(googleMap: GoogleMap) {
                    Log.e("Dashcam", " Googlemap is ready")
                    mGoogleMap = googleMap
                    mGoogleMap!!.uiSettings.isMyLocationButtonEnabled = false
                    mGoogleMap!!.isMyLocationEnabled = true
                    mGoogleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                }
            })
        }
        //UI init
        locUpdate = this
        sharedPref = SharedPref(context)
        //Systembar lolipop customizing
        val statusBarColor = String.format("#%06x",
            ContextCompat.getColor(context, R.color.black) and 0xffffff)
        Tools.systemBarLolipopCustom(this, statusBarColor)
        batteryview = findViewById<BatteryMeterView>(R.id.batteryview)
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level at once and
        // then every change. onDestroy unregisters it.
        val batteryLevelFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        context.registerReceiver(mBroadcastReceiver, batteryLevelFilter)
        binding.btnscreenshot.setOnClickListener(View.OnClickListener { view: View? ->
            makeScreenshot()
        })
        // The motion detector is a shared instance. onResume starts it and onPause stops it, while
        // this listener stays attached until onDestroy removes it.
        val motionDetector = MovementDetector.getInstance(context)
        motionListener = MovementDetector.Listener { event, G ->
            val x = String.format("%.3f", event!!.values[0])
            val y = String.format("%.3f", event.values[1])
            val z = String.format("%.3f", event.values[2])
            val g = String.format("%.3f", G)
            Log.e("Sensor",
                "Acceleration: [$x,$y,$z] $g")
            // Motion starts a recording only when the motion switch is on and nothing is
            // recording. The startmotion latch then limits it to one start until the next stop.
            if (prefs.motionswitch) {
                if (!isRecording) {
                    if (mCamera != null) {
                        Log.e(TAG, " camera is not null")
                    } else {
                        Log.e(TAG, " camera is null")
                    }
                    if (startmotion!!) {
                        doRecord()
                        startmotion = false
                    }
                }
            }
        }
        motionDetector.addListener(motionListener!!)
        // Volume bookkeeping lives in its own preferences file so that it is kept across the stop
        // and restart of each segment.
        sharedPrefdisablesound = this.getApplicationContext()
            .getSharedPreferences("CURRENT_RECORDING", MODE_PRIVATE)
        editor = sharedPrefdisablesound!!.edit()
        settings = PreferenceManager.getDefaultSharedPreferences(context)

        // Interstitials are set up only for users who had not purchased when onCreate ran.
        // showInterstitialAds does nothing otherwise.
        prepareAdmobBanner()
        prepareinterstitial()
        mPreview = findViewById<AutoFitTextureView>(R.id.surface_view)
        // Setting the listener starts the chain: onSurfaceTextureAvailable opens the camera, sets
        // up the preview and may auto-start recording.
        binding.surfaceView.setSurfaceTextureListener(this)
        satcount = findViewById<TextView>(R.id.satcount)

        if (prefs.drivingSpeed) {
            binding.btnsatelites.setVisibility(View.VISIBLE)
        } else {
            binding.btnsatelites.setVisibility(View.GONE)
        }
        mTimeLog = findViewById<TextView>(R.id.tvTimeLog)
        mButtonSettings = findViewById(R.id.btnSettings)
        btnshowmap = findViewById(R.id.btnshowmap)
        btnFilelist = findViewById(R.id.btnFilelist)
        btnInfo = findViewById(R.id.btnInfo)
        btnNews = findViewById(R.id.btnNews)
        // The floating widget needs a purchase or an active trial, and then the overlay
        // permission. Once both are met, WidgetService starts and this activity finishes. Without
        // the permission, the dialog sends the user to settings, and onActivityResult completes
        // the start.
        binding.btservice.setOnClickListener(View.OnClickListener {
            if (!prefs.isPurchased) {
                 if (trialInfo.isTrialActive()) {
                    if (!Settings.canDrawOverlays(this)) {
                        alertdialogPermission()
                    } else {
                        startService(Intent(getApplicationContext(), WidgetService::class.java))
                        finish()
                    }
                } else {
                    trialInfo.trialDialogFinished()
                }
            } else {
                if (!Settings.canDrawOverlays(this)) {
                    alertdialogPermission()
                } else {
                    startService(Intent(getApplicationContext(), WidgetService::class.java))
                    finish()
                }
            }
        })
        // While recording, a press stops without restarting. Otherwise it disables the button and
        // starts recording.
        binding.capturebutton.setOnClickListener(View.OnClickListener {
            if (isRecording) {
                doStopRecord(false)
                val sharedPreferences = getSharedPreferences("Interstitadstartbutton",
                    MODE_PRIVATE)
                // Counts stops in "counterstart", starting at 1. The first stop stores 2, and the
                // second sees 2, resets it to 1 and shows an ad, so an ad follows every second
                // stop.
                val counter = sharedPreferences.getInt("counterstart", 1)
                if (counter == 2) {
                    val editor1 = sharedPreferences.edit()
                    editor1.putInt("counterstart", 1).apply()
                    showInterstitialAds()
                } else {
                    val editor1 = sharedPreferences.edit()
                    editor1.putInt("counterstart", counter + 1).apply()
                }
            } else {
                // The button is disabled until MediaPrepareTask's onPostExecute re-enables it,
                // whether the prepare succeeded or failed, or until doRecord returns without a
                // task. This prevents a second doRecord while one is being prepared.
                binding.capturebutton.isClickable = false
                doRecord()
            }
        })

        // Same every-second-press ad counter as the capture button, kept under the key "counter".
        // Each button has its own key, so their counts do not affect each other.
        mButtonSettings!!.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
            val sharedPreferences = getSharedPreferences("Interstitad", MODE_PRIVATE)
            val counter = sharedPreferences.getInt("counter", 1)
            if (counter == 2) {
                val editor = sharedPreferences.edit()
                editor.putInt("counter", 1).apply()
                showInterstitialAds()
            } else {
                val editor = sharedPreferences.edit()
                editor.putInt("counter", counter + 1).apply()
            }
        })

        // Album button, with its own ad counter "counter1".
        btnFilelist!!.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@MainActivity, VideoAlbumActivity::class.java))
            val sharedPreferences = getSharedPreferences("Interstitad", MODE_PRIVATE)
            val counter = sharedPreferences.getInt("counter1", 1)
            if (counter == 2) {
                val editor = sharedPreferences.edit()
                editor.putInt("counter1", 1).apply()
                showInterstitialAds()
            } else {
                val editor = sharedPreferences.edit()
                editor.putInt("counter1", counter + 1).apply()
            }
        })
        // News button, with its own ad counter "counter2".
        btnNews!!.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@MainActivity, NewsActivity::class.java))
            val sharedPreferences = getSharedPreferences("Interstitad", MODE_PRIVATE)
            val counter = sharedPreferences.getInt("counter2", 1)
            if (counter == 2) {
                val editor = sharedPreferences.edit()
                editor.putInt("counter2", 1).apply()
                showInterstitialAds()
            } else {
                val editor = sharedPreferences.edit()
                editor.putInt("counter2", counter + 1).apply()
            }
        })
        // Toggles the map. Hiding also removes the fused updates, while showing starts them and
        // calls showcurrentLocation, which sets showmaps and makes the map visible.
        btnshowmap!!.setOnClickListener(View.OnClickListener {
            if (showmaps) {
                hidemaps!!.visibility = View.GONE
                showmaps = false
                if (mFusedLocationClient != null) {
                    mFusedLocationClient!!.removeLocationUpdates(mLocationCallback)
                }
            } else {
                if (mFusedLocationClient != null) {
                    mFusedLocationClient!!.requestLocationUpdates(mLocationRequest!!,
                        mLocationCallback,
                        Looper.myLooper())
                    showcurrentLocation()
                }
            }
        })
        // Info button, with its own ad counter "counter4".
        btnInfo!!.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@MainActivity, SetPreferenceActivity::class.java))
            val sharedPreferences = getSharedPreferences("Interstitad", MODE_PRIVATE)
            val counter = sharedPreferences.getInt("counter4", 1)
            if (counter == 2) {
                val editor = sharedPreferences.edit()
                editor.putInt("counter4", 1).apply()
                showInterstitialAds()
            } else {
                val editor = sharedPreferences.edit()
                editor.putInt("counter4", counter + 1).apply()
            }
        })
        //rate me library
        RateThisApp.onCreate(context) // Monitor launch times and interval from installation
        try {
            RateThisApp.showRateDialogIfNeeded(this) // Show a dialog if criteria is satisfied
            // The config is passed to init after this launch's check has already run.
            val config = RateThisApp.Config(7, 5)
            RateThisApp.init(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val sharedPreferences = getSharedPreferences("whatsnew", MODE_PRIVATE)
            val counter = sharedPreferences.getInt("whatsnewcountbackground", 1)
            // The stored count starts at 1 and goes up on every launch, so the
            // background-recording notice shows on the first three launches only.
            if (counter <= 3) {
                val editor = sharedPreferences.edit()
                editor.putInt("whatsnewcountbackground", counter + 1).apply()
                val context: Context = this@MainActivity
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)
                builder.setTitle(getString(R.string.important_title))
                builder.setMessage(getString(R.string.info_background_recording))
                builder.setIcon(R.drawable.alert_icon)
                builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which -> dialog.dismiss() }
                builder.show()
            } else {
                val editor = sharedPreferences.edit()
                editor.putInt("whatsnewcountbackground", counter + 1).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle call to the map fragment, which is also done for resume, destroy
        // and low memory.
        if (map_holder != null) {
            map_holder!!.onPause()
        }
        // Pausing always ends the current recording without a restart, and the motion detector,
        // the GPS updates and the GNSS callback are stopped. onResume starts them again.
        doStopRecord(false)
        mLocationManager?.removeUpdates(this)
        mLocationManager?.unregisterGnssStatusCallback(gnssStatusListener)
        // Refreshes the label so it includes the segment that doStopRecord just closed.
        if (freespace != null) {
            freespace!!.text = getfreeSpace()
        }
        try {
            MovementDetector.getInstance(context).stop()
        } catch (e: Exception) {
            Log.e("Sensor", " on resume error $e")
        }
    }

    override fun onResume() {
        super.onResume()
        // Both queries run before the stored flags are read below. isPurchased is true when either
        // the subscription flag or the one-time flag is set, and false only when both are false.
        billingHelperOneTime!!.queryPurchases()
        billingHelperSubscriptionSubsPrefMultiSKUS!!.queryPurchases()
        if (!prefs.subscriptionPurchase) {
            if (!prefs.oneTimePurchase) {
                prefs.isPurchased = false
            } else {
                prefs.isPurchased = true
            }
        } else {
            prefs.isPurchased = true
        }
        if (map_holder != null) {
            map_holder!!.onResume()
        }
        // The satellite controls follow the driving-speed preference on every resume, so a change
        // made in settings shows up at once.
        if (prefs.drivingSpeed) {
            binding.btnsatelites.setVisibility(View.VISIBLE)
            binding.satcount.setVisibility(View.VISIBLE)
        } else {
            binding.btnsatelites.setVisibility(View.GONE)
            binding.satcount.setVisibility(View.GONE)
        }
        // Reloads the settings before anything in this resume reads them through Application's
        // static getters.
        mApp!!.loadSettings()
        // Pairs with the stop in onPause; failures are only logged.
        try {
            val motionDetector = MovementDetector.getInstance(context)
            motionDetector.start()
        } catch (e: Exception) {
            Log.e("Sensor", " on resume error $e")
        }
        // Binds or unbinds LocationService to match the current preference. The status flag makes
        // repeated resumes do nothing extra.
        try {
            if (prefs.drivingSpeed) {
                digitSpeedView = findViewById<DigitSpeedView>(R.id.digitSpeedView)
                binding.digitSpeedView.setVisibility(View.VISIBLE)
                if (prefs.showMiles) {
                    binding.digitSpeedView.updateUnitText("mi/h")
                } else {
                    binding.digitSpeedView.updateUnitText("km/h")
                }
                ativarGps()
            } else {
                binding.digitSpeedView.setVisibility(View.GONE)
                if (status) {
                    desativarGps()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing location permission is requested with permloc set, and the launcher callback
        // then registers updates. With permission already granted, updates and the GNSS callback
        // are registered here directly.
        if (prefs.drivingSpeed) {
            val arePermissionsGranted: Boolean =
                Permissions.hasPermissions(mContext, *Permissions.PERMISSIONSLOCATION)
            if (!arePermissionsGranted) {
                permloc = true
                requestMultiplePermissions.launch(Permissions.PERMISSIONSLOCATION)
            } else {
                if (mLocationManager?.getAllProviders()?.indexOf(LocationManager.GPS_PROVIDER)!! >= 0) {
                    // If neither location permission is granted, the early return also skips the
                    // trial check and the in-app update call further down in onResume.
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    // Same 500 ms, 0 m GPS registration as the permission callback. onPause
                    // removes it.
                    mLocationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        500,
                        0f,
                        this)
                } else {
                    Log.w("MainActivity",
                        "No GPS location provider found. GPS data display will not be available.")
                }
                if (!mLocationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showGpsDisabledDialog()
                }
                mLocationManager!!.registerGnssStatusCallback(gnssStatusListener)
            }
        }
        // Expiry is checked again on every resume, so a trial that ends while the app is in the
        // background is caught on return.
        if (!prefs.isPurchased) {
            if (!trialInfo.isTrialActive()) {
                trialInfo.trialDialogFinished()
            }
        }
        InAppUpdate.setImmediateUpdateOnResume(appUpdateManager, this)
    }

    /**
     * Reset then release. Nulling the field is what lets a prepare task's onPostExecute detect
     * that a stop has already run.
     */
    private fun releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder!!.reset() // clear recorder configuration
            mediaRecorder!!.release() // release the recorder object
            mediaRecorder = null
        }
    }

    private fun releaseCamera() {
        if (mCamera != null) {
            mCamera!!.release() // release the camera for other applications
            mCamera = null
        }
    }

    //Record or stop
    private fun doRecord() {
        // An expired trial aborts the start. The button, which the click handler disabled, is
        // re-enabled here because no task will do it.
        if (!prefs.isPurchased) {
            if (!trialInfo.isTrialActive()) {
                trialInfo.trialDialogFinished()
                binding.capturebutton.isClickable = true
                return
            }
        }
        Log.d(TAG, "start recording task")
        try {
            // Sound is turned down before each segment. doStopRecord restores it through
            // reEnableSound.
            disableSound(editor)
            Log.e(TAG, " try to disable sound")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, " disable sound error $e")
        }

        // Picks the internal or SD-card path. An open camera is reused directly, while a null one
        // is first opened by the matching open task, which then chains to the prepare task.
        if (!prefs.sdCardActive) {
            if (mCamera == null) {
                CameraOpenTask().execute()
            } else {
                MediaPrepareTask(mCamera).execute(null, null, null)
            }
        } else {
            if (mCamera == null) {
                CameraOpenTaskSDCard().execute()
            } else {
                MediaPrepareTaskSDCard(mCamera).execute(null, null, null)
            }
        }
    }

    /**
     * This runs on every stop, including onPause. It refreshes free space, scans the finished
     * file, cancels the timer, restores sound, stops and finalizes the output, releases the
     * recorder, relocks the camera and resets the button and motion state. Synchronized with both
     * prepare methods: a stop that comes while the background task prepares waits for it, and
     * then releases what it prepared.
     */
    @Synchronized
    private fun doStopRecord(restart: Boolean) {
        // Updates the label before the finished file is closed.
        if (freespace != null) {
            freespace!!.text = getfreeSpace()
        }
        // Below Q the finished file is scanned by path, and in SD-card mode by its document Uri.
        // On Q and later in internal mode, clearing IS_PENDING further down makes the entry
        // visible instead.
        if (!prefs.sdCardActive) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (newfilename != null) {
                    Log.e(TAG, " newfile is not null")
                    scangalleryAddPic(newfilename!!)
                }
            }
        } else {
            if (item != null) {
                Log.e(TAG, " newfile is not null")
                scangalleryAddPic(item!!)
            }
        }
        // A running timer means a segment was shown as recording. The scan is repeated and the
        // timer is cancelled so the display stops counting.
        if (mTimer != null) {
            if (!prefs.sdCardActive) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (newfilename != null) {
                        Log.e(TAG, " newfile is not null 2")
                        scangalleryAddPic(newfilename!!)
                    }
                }
            } else {
                if (item != null) {
                    Log.e(TAG, " newfile is not null")
                    scangalleryAddPic(item!!)
                }
            }
            mTimer!!.cancel()
        }
        //Reset sound again
        try {
            reEnableSound()
        } catch (e: Exception) {
        }
        // Everything in this block needs a recorder. If the recorder was never prepared or is
        // already released, it is skipped and only the cleanup below runs.
        if (mediaRecorder != null) {
            try {
                try {
                    mediaRecorder!!.stop()
                } catch (rte: RuntimeException) {
                    // this can happen if we stop the mediaRecorder immediately after starting it;
                    // the entry is still published and its descriptor closed
                    Log.e(TAG, " stop error $rte")
                }
                if (!prefs.sdCardActive) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values!!.clear()
                        // Setting IS_PENDING to 0 publishes the Q-and-later MediaStore entry that
                        // prepareVideoRecorder inserted with IS_PENDING set to 1.
                        values!!.put(MediaStore.Video.Media.IS_PENDING, 0)
                        resolver!!.update(item!!, values, null, null)
                    } else {
                        Log.e("Filerename", " Recording Uri is " + item)
                        try {
                            grantUriPermission(getPackageName(),
                                item,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } catch (e: Exception) {
                            Log.e("Savefile", " error persistance $e")
                        }
                    }
                    // The descriptor is closed after stop(), so the recorder has finished writing
                    // before the file is released.
                    if (pfd != null) {
                        try {
                            pfd!!.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    getString(R.string.free_version_info)
                } else {
                    // SD-card output: the document Uri gets read and write grants, then its
                    // descriptor is closed.
                    try {
                        grantUriPermission(getPackageName(),
                            item,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } catch (e: Exception) {
                        Log.e("Savefile", " error persistance $e")
                    }
                    if (pfd != null) {
                        try {
                            pfd!!.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (rte: RuntimeException) {
                Log.e(TAG, " Dostop error $rte")
            }
        }
        releaseMediaRecorder()
        // Takes the camera back from MediaRecorder, undoing the unlock done in prepare, so the
        // preview and the next prepare can use it.
        if (mCamera != null) {
            mCamera!!.lock()
        }
        setCaptureButtonText(ACTION.CAPTURE)
        isRecording = false
        startmotion = true
        // The restart is posted with a delay of Application.delayBetweenRecord ms. The handler
        // binds to the calling thread's looper, which for the recorder's info events is the main
        // looper, since the recorder was created on a thread without one.
        if (restart) {
            val handler = Handler()
            handler.postDelayed({ doRecord() }, Application.delayBetweenRecord.toLong())
        }
    }

    /**
     * Switches the button icon. STOP also builds the elapsed-time timer, which ticks once a second
     * for Application.recordLength ms.
     */
    private fun setCaptureButtonText(action: ACTION) {
        when (action) {
            ACTION.STOP -> {
                binding.capturebutton.setImageResource(R.drawable.stop)
                mTimer = object : CountDownTimer(Application.recordLength.toLong(), 1000) {
                    private var c = 0
                    override fun onTick(millisUntilFinished: Long) {
                        // c counts ticks, so the display shows whole seconds as mm:ss. At c = 75
                        // it reads "01:15".
                        c++
                        mTimeLog!!.text = String.format("%02d:%02d",
                            (c / 60),
                            (c % 60))
                    }

                    override fun onFinish() {
                        mTimeLog!!.text = "finish"
                    }
                }
                mTimer!!.start()
                // Below Q the new file is also scanned as soon as the stop state is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (newfilename != null) {
                        scangalleryAddPic(newfilename!!)
                    }
                }
            }
            ACTION.CAPTURE -> {
                binding.capturebutton.setImageResource(R.drawable.play)
            }
            else -> {
                binding.capturebutton.setImageResource(R.drawable.play)
            }
        }
    }

    /**
     * Builds the recorder for SD-card output into the document tree saved in prefs.gettheTreeUri.
     * It runs on a prepare task thread and holds this object's lock, so a doStopRecord arriving
     * meanwhile waits for it. It returns false when there is no camera or prepare() fails.
     */
    @Synchronized
    private fun prepareVideoRecordersdCard(): Boolean {
        if (mCamera == null) {
            return false
        }
        Log.e(TAG, "found camera: $mCamera")
        // Quality 1 to 4 maps to HIGH, 480P, 720P and 1080P. Any other value keeps the profile
        // left by an earlier prepare.
        when (Application.getVideoQuality()) {
            1 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
            }
            2 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P)
            }
            3 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P)
            }
            4 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P)
            }
        }
        // The profile's frame size is replaced with optimalSize, so the recorded size matches the
        // preview size chosen for the screen.
        profile!!.videoFrameWidth = optimalSize!!.width
        profile!!.videoFrameHeight = optimalSize!!.height
        Log.e(TAG, "Optimal size choosen")
        Log.d(TAG, "Dashcam optimal size: " + optimalSize!!.width + "x" + optimalSize!!.height)
        Log.d(TAG, "Dashcam Settings size: " + Application.videoResolution)
        parameters!!.setPreviewSize(optimalSize!!.width, optimalSize!!.height)
        mediaRecorder = MediaRecorder()
        mediaRecorder!!.reset()
        // Step 1: Unlock and set camera to MediaRecorder
        try {
            // MediaRecorder can only use the camera after the app unlocks it. doStopRecord locks
            // it again.
            mCamera!!.unlock()
        } catch (e: Exception) {
            Log.d(TAG, "mcamera unlock: " + e.message)
        }
        mediaRecorder!!.setCamera(mCamera)

        // Step 2: Set sources
        try {
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            try {
                mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
                try {
                    mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                } catch (e3: java.lang.Exception) {
                    e3.printStackTrace()
                }
            }
        }

        // The sources must be set before setProfile, which then applies the profile's output
        // format and encoders.
        mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
        mediaRecorder!!.setProfile(profile)
        // Step 5: Set the video output file
        try {
            // Name pattern DashCam_<yyyyMMdd_HHmmss>_<epoch millis>.mp4. The millisecond suffix
            // keeps two segments started in the same second apart.
            val timeStampdate = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val unique_timestamp_sdvideo = System.currentTimeMillis()
            val filedate = timeStampdate + "_" + unique_timestamp_sdvideo
            val filename = "DashCam_$filedate.mp4"
            // The document tree comes from the Uri stored in prefs; createFile adds the file there
            // and item takes its Uri.
            val pickerDir = DocumentFile.fromTreeUri(this, Uri.parse(prefs.gettheTreeUri))
            val newthumbFile = pickerDir!!.createFile("video/mp4", filename)
            item = newthumbFile!!.uri
            pfd = contentResolver.openFileDescriptor(item!!, "rw", null)
            // Exceptions from these encoder calls are only printed and do not stop the prepare.
            try {
                mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                mediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mediaRecorder!!.setOutputFile(pfd!!.fileDescriptor)
            if (pickerDir.canWrite()) {
                Log.e(TAG, " s can write")
            } else {
                Log.e(TAG, " s can not write")
            }

            //check files to delete and do not overwrite old one
            CameraHelper.CheckIfSDFilesExists(this)
            CameraHelper.checkfilesToDeleteNewSDCardOnly(this)

        } catch (e: Exception) { // catch this so we don't crash
            Log.e(TAG, "SD card output file not set", e)
        }
        // Info events arrive on the main looper because this recorder was created on a thread
        // without a looper.
        mediaRecorder!!.setOnInfoListener({ mr: MediaRecorder?, what: Int, extra: Int ->
            Log.d(TAG, "MR INFO: " + what + "; extra: " + extra)

            when (what) {
                // The segment reached Application.recordLength. doStopRecord(true) closes it and
                // schedules the next, and the SD-card document is then scanned.
                MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                    doStopRecord(true)
                    if (prefs.sdCardActive != true) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (newfilename != null) {
                                scangalleryAddPic(newfilename!!)
                            }
                        }
                    } else {
                        if (item != null) {
                            scangalleryAddPic(item!!)
                        }
                    }
                    Log.d(TAG, "Max duration reached")
                }
                // An info code of 1000 also ends the segment with a restart.
                1000 -> {
                    Log.d(TAG, "Restart video recording")
                    doStopRecord(true)
                }
            }

        })
        // The duration is in milliseconds, and reaching it raises the MAX_DURATION_REACHED event
        // handled above.
        mediaRecorder!!.setMaxDuration(Application.recordLength)
        // Uses the back camera's sensor orientation against the current display rotation, so the
        // file plays upright.
        val previewOrientation = getPreviewOrientation(context, getCamaraBackId())
        mediaRecorder!!.setOrientationHint(previewOrientation)
        Log.e(TAG, " Orientation MainActivity is$previewOrientation")
        // Step 6: Prepare configured MediaRecorder
        try {
            // On failure the recorder is released here. MediaPrepareTaskSDCard's later release is
            // then a no-op, since the field is already null.
            mediaRecorder!!.prepare()
        } catch (e: IllegalStateException) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.message)
            releaseMediaRecorder()
            return false
        } catch (e: IOException) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.message)
            releaseMediaRecorder()
            return false
        }
        Log.d(TAG, "prepareVideoRecorder finished")
        // Appends the document Uri and a comma, so savedVideosSD grows as a comma-separated list
        // of recorded SD-card files.
        prefs.savedVideosSD = prefs.savedVideosSD + item + ","
        return true
    }

    /**
     * Builds the recorder for internal storage. On Q and later it writes through a pending
     * MediaStore entry, and below Q through a file in Constant.DIRECTORY_VIDEOS_FOLDER_NEW that is
     * also registered in MediaStore. It holds the same lock as doStopRecord and returns false if
     * there is no camera or prepare() fails.
     */
    @Synchronized
    private fun prepareVideoRecorder(): Boolean {
        Log.d(TAG, "prepareVideoRecorder started")
        Log.d(TAG, "found camera: $mCamera")
        if (mCamera == null) {
            return false
        }
        // Same quality mapping as the SD-card path; an unmatched value keeps the previous profile.
        when (Application.getVideoQuality()) {
            1 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
            }
            2 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P)
            }
            3 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P)
            }
            4 -> {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P)
            }
        }
        profile!!.videoFrameWidth = optimalSize!!.width
        profile!!.videoFrameHeight = optimalSize!!.height
        Log.e(TAG, "Optimal size choosen")
        Log.d(TAG, "Dashcam optimal size: " + optimalSize!!.width + "x" + optimalSize!!.height)
        Log.d(TAG, "Dashcam Settings size: " + Application.videoResolution)
        parameters!!.setPreviewSize(optimalSize!!.width, optimalSize!!.height)
        mediaRecorder = MediaRecorder()
        mediaRecorder!!.reset()
        // Step 1: Unlock and set camera to MediaRecorder
        try {
            mCamera!!.unlock()
        } catch (e: Exception) {
            Log.d(TAG, "mcamera unlock: " + e.message)
        }
        mediaRecorder!!.setCamera(mCamera)
        // Step 2: Set sources
        try {
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            try {
                mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
                try {
                    mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                } catch (e3: java.lang.Exception) {
                    e3.printStackTrace()
                }
            }
        }
        // Fall back to the default video source
        try {
            mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.DEFAULT)
        }

        // setProfile comes after both sources and fixes the output format and encoders taken from
        // the chosen quality.
        mediaRecorder!!.setProfile(profile)
        // Step 5: Set the video output file
        try {
            val timeStampdate = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val unique_timestamp_sdvideo = System.currentTimeMillis()
            val filedate = timeStampdate + "_" + unique_timestamp_sdvideo
            val filename = "DashCam_$filedate.mp4"
            val externalFilesDir = File(Constant.DIRECTORY_VIDEOS_FOLDER_NEW)
            // Q and later: the row is inserted under Movies/DashCamVideos/ with IS_PENDING set to
            // 1, so other apps do not see it until doStopRecord clears the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values = ContentValues()
                values!!.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/DashCamVideos/")
                values!!.put(MediaStore.Video.Media.TITLE, filename)
                values!!.put(MediaStore.Video.Media.DISPLAY_NAME, filename)
                values!!.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so both take the
                // current time in their own unit.
                values!!.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                values!!.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                values!!.put(MediaStore.Video.Media.IS_PENDING, 1)
                resolver = contentResolver
                val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                item = resolver!!.insert(collection, values)
                if (item != null) {
                    Log.e("Recording", " Uri is " + item!!)
                }
                // Write-only descriptor on the new row. A null item throws here, inside the
                // IOException-only try.
                pfd = resolver!!.openFileDescriptor(item!!, "w", null)
                mediaRecorder!!.setOutputFile(pfd!!.fileDescriptor)

                //check files to delete and do not overwrite old one
                CameraHelper.checkfilesToDelete(this)

            } else {
                // Below Q: the file path is kept in newfilename for later scans, and the folder is
                // created if missing.
                val filetorecord = File(externalFilesDir, filename)
                newfilename = filetorecord
                Log.e(TAG, " Mainactivity savefile is " + filetorecord.absolutePath)
                if (!externalFilesDir.exists()) {
                    externalFilesDir.mkdirs()
                }
                Log.e(TAG, " recordfile is" + newfilename!!.absolutePath)
                values = ContentValues()
                values!!.put(MediaStore.Video.Media.TITLE, filename)
                values!!.put(MediaStore.Video.Media.DISPLAY_NAME, filename)
                values!!.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                values!!.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values!!.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                }
                // The DATA column links the inserted row to the real file path, and the recorder
                // then writes through the row's descriptor.
                values!!.put(MediaStore.Video.Media.DATA, newfilename!!.path)
                item = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values)
                if (item != null) {
                    Log.e(TAG, " recordfile uri is$item")
                }
                pfd = contentResolver.openFileDescriptor(item!!, "w", null)
                try {
                    mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                    mediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mediaRecorder!!.setOutputFile(pfd!!.fileDescriptor)

                //check files to delete and do not overwrite old one
                CameraHelper.checkfilesToDelete(this)
            }
        } catch (e: IOException) {
            Log.e("MediaPlayer", "prepare() failed")
        }
        mediaRecorder!!.setOnInfoListener({ mr: MediaRecorder?, what: Int, extra: Int ->
            Log.d(TAG, "MR INFO: " + what + "; extra: " + extra)

            when (what) {
                MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                    doStopRecord(true)
                    // For internal storage only files below Q need a scan, because on Q and later
                    // the row is published by clearing IS_PENDING.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (newfilename != null) {
                            scangalleryAddPic(newfilename!!)
                        }
                    }
                    Log.d(TAG, "Max duration reached")
                }
                1000 -> {
                    Log.d(TAG, "Restart video recording")
                    doStopRecord(true)
                }
            }

        })
        mediaRecorder!!.setMaxDuration(Application.recordLength)
        val previewOrientation = getPreviewOrientation(context, getCamaraBackId())
        mediaRecorder!!.setOrientationHint(previewOrientation)
        Log.e(TAG, " Orientation MainActivity is$previewOrientation")
        // Step 6: Prepare configured MediaRecorder
        try {
            mediaRecorder!!.prepare()
        } catch (e: IllegalStateException) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.message)
            releaseMediaRecorder()
            // A failed prepare closes the descriptor and deletes the inserted row, so no empty or
            // pending entry stays in MediaStore.
            pfd?.close()
            item?.let { contentResolver.delete(it, null, null) }
            return false
        } catch (e: IOException) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.message)
            releaseMediaRecorder()
            pfd?.close()
            item?.let { contentResolver.delete(it, null, null) }
            return false
        }
        Log.d(TAG, "prepareVideoRecorder finished")
        return true
    }

    //Main App
    //====================================================================
    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * The settings menu item keeps its own ad counter "counter3", with the same every-second-press
     * rule as the buttons.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_settings) {
            startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
            val sharedPreferences = getSharedPreferences("Interstitad", MODE_PRIVATE)
            val counter = sharedPreferences.getInt("counter3", 1)
            if (counter == 2) {
                val editor = sharedPreferences.edit()
                editor.putInt("counter3", 1).apply()
                showInterstitialAds()
            } else {
                val editor = sharedPreferences.edit()
                editor.putInt("counter3", counter + 1).apply()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    //====================================================================
    //=== BEGIN PRIVATE METHODS ==========================================
    private fun scangalleryAddPic(fileName: File) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(fileName)
        mediaScanIntent.data = contentUri
        sendBroadcast(mediaScanIntent)
    }

    /**
     * Same scan request for a content or document Uri.
     */
    private fun scangalleryAddPic(uri: Uri) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = uri
        sendBroadcast(mediaScanIntent)
    }

    fun prepareAdmobBanner() {
        if (!prefs.isPurchased) {
        }
    }

    /**
     * Does nothing when prepareinterstitial skipped creation because the user had purchased.
     */
    fun showInterstitialAds() {
        if (interstitAds != null) {
            interstitAds!!.showInterstitial()
        }
    }

    /**
     * Creates the interstitial helper only for users who had not purchased when onCreate ran.
     */
    fun prepareinterstitial() {
        if (!prefs.isPurchased) {
            interstitAds = InterstitAdvertising(this,
                mContext)
        }
    }

    // CAMERA PART
    //================================================================
    /**
     * We can init the the camera without preview
     * in order to check if camera is locked
     */
    fun unlockCameraAtStart() {
        mCamera = CameraHelper.getDefaultCameraInstance()
        Log.d(TAG, "found camera: $mCamera")
        if (mCamera != null) {
            val camparameters = mCamera!!.parameters
            val previewSizes = camparameters.supportedPreviewSizes
            val videoSizes = camparameters.supportedVideoSizes
            // Picks a size from the supported video and preview lists that fits the preview view's
            // current width and height.
            val optimalVideoSize = CameraHelper.getOptimalVideoSize(videoSizes,
                previewSizes,
                mPreview!!.width,
                mPreview!!.height)
            val profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
            profile.videoFrameWidth = optimalVideoSize.width
            profile.videoFrameHeight = optimalVideoSize.height
            camparameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight)
            // Continuous video focus is set only when the camera lists it as supported.
            if (camparameters.supportedFocusModes.contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                camparameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }
            try {
                mCamera!!.parameters = camparameters
            } catch (e: RuntimeException) {
                Log.e(TAG, "Video Resolution failed" + e.message)
                runOnUiThread { Toast.makeText(this, R.string.video_resolution_failed, Toast.LENGTH_LONG).show() }
            }
            try {
                mCamera!!.setPreviewTexture(mPreview!!.surfaceTexture)
                // Unlocks after attaching the preview texture, leaving the camera ready for a
                // MediaRecorder.
                mCamera!!.unlock()
            } catch (e: IOException) {
                Log.e(TAG, "Surface texture is unavailable or unsuitable" + e.message)
            }
        }
    }

    /**
     * Applies the rotation getter's degrees to both the display orientation and the picture
     * rotation.
     */
    private fun setCameraOrientation() {
        val displayOrientation = rotation
        mCamera!!.setDisplayOrientation(displayOrientation)
        val camparameters = mCamera!!.parameters
        camparameters.setRotation(displayOrientation)
        mCamera!!.parameters = camparameters
    }

    /**
     * Calculate the correct rotation
     */
    private val rotation: Int
        get() {
            val rotation = windowManager.defaultDisplay.rotation
            var degrees = 0
            // Maps display rotation to 90 - degrees + 360, taken mod 360: ROTATION_0 gives 90, 90
            // gives 0, 180 gives 270 and 270 gives 180.
            when (rotation) {
                Surface.ROTATION_0 -> degrees = 90
                Surface.ROTATION_90 -> degrees = 0
                Surface.ROTATION_180 -> degrees = 270
                Surface.ROTATION_270 -> degrees = 180
            }
            return degrees
        }

    //====================================================================
    private fun setMicMuted(mutedState: Boolean) {
        val am = getSystemService(AUDIO_SERVICE) as AudioManager
        val mode = am.mode
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        if (am.isMicrophoneMute != mutedState) {
            am.isMicrophoneMute = mutedState
        }
        am.mode = mode
    }

    /**
     * Checks if the app may display over other apps and opens the settings screen otherwise.
     *
     * @return if we have permission to display over other apps
     */
    private fun checkDrawPermission(): Boolean {
        if (!Settings.canDrawOverlays(this)) {
            // show settings in default settings to set drawing permission for the app
            startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)),
                    CODE_REQUEST_PERMISSION_DRAW_OVER_APPS)
            // False means settings was opened. The outcome arrives in onActivityResult under
            // CODE_REQUEST_PERMISSION_DRAW_OVER_APPS.
            return false
        } else return true
    }

    /**
     * Dialog that cannot be cancelled. Its OK button starts checkDrawPermission, so the user
     * always passes through settings.
     */
    fun alertdialogPermission() { //show dialog for permission to draw over
        val context: Context = this@MainActivity
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.permission_overlay_title))
        builder.setMessage(getString(R.string.permission_overlay_message))
        builder.setIcon(R.drawable.alert_icon)
        builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
            checkDrawPermission()
            dialog.dismiss()
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CODE_REQUEST_PERMISSION_DRAW_OVER_APPS) { //after user goes back from settings, check again if we have permission for it
            if (Settings.canDrawOverlays(this)) { //if user has enabled the draw permission for the app, start widget service and close current activity
                // Applies the same purchase-or-active-trial rule as the widget button before
                // starting WidgetService.
                if (!prefs.isPurchased) {
                    if (trialInfo.isTrialActive()) {
                        startService(Intent(getApplicationContext(), WidgetService::class.java))
                        finish()
                    } else {
                        trialInfo.trialDialogFinished()
                    }
                } else {
                    startService(Intent(getApplicationContext(), WidgetService::class.java))
                    finish()
                }
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Acts only when Application's disable-sound setting is on. The system volume is stored as
     * PRE_START_VOLUME even when it is 0, and a non-zero volume is set to 0 with the mic muted.
     */
    private fun disableSound(editor: SharedPreferences.Editor?) {
        val disablesound = Application.getDisableSound()
        if (disablesound) {
            Log.e(TAG, " app disable sound is true")
            val audioManager =
                getApplicationContext().getSystemService(AUDIO_SERVICE) as AudioManager
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
            editor!!.putInt("PRE_START_VOLUME", volume)
            editor.apply()
            Log.e(TAG, " volume is $volume")
            // With a saved volume of 0 nothing is changed, and reEnableSound later skips
            // restoring, so the two stay in step.
            if (volume > 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
                try {
                    audioManager.setMicrophoneMute(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, " error setting mic mute is $e")
                }
            }
        }
    }

    /**
     * Restores only a saved volume above 0, so a stored 5 brings the system stream back to 5 and
     * unmutes the mic. A missing key reads as 0 and changes nothing.
     */
    private fun reEnableSound() { // re-enable sound
        val audioManager = getApplicationContext().getSystemService(AUDIO_SERVICE) as AudioManager
        val oldVolume = sharedPrefdisablesound!!.getInt("PRE_START_VOLUME", 0)
        if (oldVolume > 0) {
            try {
                audioManager.setMicrophoneMute(false)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, " error unmute mic is $e")
            }
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
                oldVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            // Removing the key keeps a later stop without a preceding disableSound from restoring
            // a stale volume.
            editor!!.remove("PRE_START_VOLUME").apply()
        }
    }

    //AsyncTask
    //Open back camera
    private inner class CameraOpenTask : AsyncTask<Void, Void, Camera?>() {
        override fun onPreExecute() {
        }

        override fun doInBackground(vararg voids: Void): Camera? {
            return safeCameraOpen(0)
        }

        override fun onPostExecute(camera: Camera?) {
            MediaPrepareTask(camera).execute(null, null, null)
        }
    }

    /**
     * Same open step for the SD-card path, chained to MediaPrepareTaskSDCard.
     */
    private inner class CameraOpenTaskSDCard : AsyncTask<Void, Void, Camera?>() {
        override fun onPreExecute() {
        }

        override fun doInBackground(vararg voids: Void): Camera? {
            return safeCameraOpen(0)
        }

        override fun onPostExecute(camera: Camera?) {
            MediaPrepareTaskSDCard(camera).execute(null, null, null)
        }
    }

    //Prepare the MediaRecorder ASync
    private inner class MediaPrepareTask(camera: Camera?) : AsyncTask<Void?, Void?, Boolean>() {
        private var opencam: Camera? = null
        override fun doInBackground(vararg voids: Void?): Boolean { // initialize video camera
            if (prepareVideoRecorder()) {
                // Camera is available and unlocked, MediaRecorder is prepared
            } else { // prepare didn't work, release the recorder
                releaseMediaRecorder()
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            // A stop (onPause) while preparing has released the recorder: nothing to start.
            if (!result || mediaRecorder == null) {
                Toast.makeText(this@MainActivity, R.string.video_recording_not_started, Toast.LENGTH_LONG).show()
                binding.capturebutton.isClickable = true
            } else {
                Log.e(TAG, "mediaRecorder.start")
                mediaRecorder!!.start()
                isRecording = true
                // The button is re-enabled and switched to the stop state 3000 ms after start(),
                // so the elapsed-time display begins three seconds after recording does.
                val handler = Handler()
                handler.postDelayed({
                    binding.capturebutton.isClickable = true
                    setCaptureButtonText(ACTION.STOP)
                }, 3000)
            }
        }

        /**
         * Runs when the task is constructed, before execute(), so the prepare method sees this
         * camera.
         */
        init {
            this@MainActivity.mCamera = camera
        }
    }

    /**
     * SD-card twin of MediaPrepareTask, built on prepareVideoRecordersdCard; the start and button
     * handling are the same.
     */
    private inner class MediaPrepareTaskSDCard(camera: Camera?) :
            AsyncTask<Void?, Void?, Boolean>() {
        private var opencam: Camera? = null
        override fun doInBackground(vararg voids: Void?): Boolean { // initialize video camera
            if (prepareVideoRecordersdCard()) {
                // Camera is available and unlocked, MediaRecorder is prepared
            } else { // prepare didn't work, release the recorder
                releaseMediaRecorder()
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            // A stop (onPause) while preparing has released the recorder: nothing to start.
            if (!result || mediaRecorder == null) {
                Toast.makeText(this@MainActivity, R.string.video_recording_not_started, Toast.LENGTH_LONG).show()
                binding.capturebutton.isClickable = true
            } else {
                Log.e(TAG, "mediaRecorder.start")
                mediaRecorder!!.start()
                isRecording = true
                val handler = Handler()
                handler.postDelayed({
                    binding.capturebutton.isClickable = true
                    setCaptureButtonText(ACTION.STOP)
                }, 3000)
            }
        }

        init {
            this@MainActivity.mCamera = camera
        }
    }

    //Camera texture code
    private inner class CameraOpenTaskSurfaceAvailable(private val surfaceTexture: SurfaceTexture) :
            AsyncTask<Void, Void, Camera?>() {
        override fun onPreExecute() {
        }

        override fun doInBackground(vararg voids: Void): Camera? {
            return safeCameraOpen(0)
        }

        override fun onPostExecute(camera: Camera?) {
            mCamera = camera
            try {
                // An IOException from attaching the texture is only printed, and setup continues.
                mCamera!!.setPreviewTexture(surfaceTexture)
            } catch (ioe: IOException) {
                ioe.printStackTrace()
            }
            parameters = mCamera!!.parameters
            // The preview uses the same orientation formula as the recording hint, so what is
            // shown matches what is saved.
            val previewOrientation = getPreviewOrientation(context, getCamaraBackId())
            mCamera!!.setDisplayOrientation(previewOrientation)
            parameters!!.setRotation(previewOrientation)
            Log.e("Rotation is ", " " + previewOrientation)
            val previewSizes = parameters!!.supportedPreviewSizes
            val videoSizes = parameters!!.supportedVideoSizes
            Log.e("DashCam", " mpreview width and height is " + mPreview!!.width)
            // Size is chosen from the supported video and preview lists for the current view width
            // and height. This becomes the recorded frame size in both prepare methods.
            optimalSize = CameraHelper.getOptimalVideoSize(videoSizes,
                previewSizes,
                mPreview!!.width,
                mPreview!!.height)
            if (parameters!!.supportedFocusModes.contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters!!.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }
            parameters!!.setPreviewSize(optimalSize!!.width, optimalSize!!.height)

            // Parameters are applied before the preview starts.
            mCamera!!.parameters = parameters
            mCamera!!.startPreview()

            //Start automatic recording
            val autostart = Application.getStartAutomatically()
            if (autostart) {
                if (startonlaunch) {
                    doRecord()
                    startonlaunch = false
                }
            }
        }
    }

    /**
     * Releases any held camera, then opens the first back-facing camera that opens without a
     * RuntimeException and tries the next back camera on failure. CameraHelper's default instance
     * is the fallback when none opens. Any other exception gives null.
     */
    private fun safeCameraOpen(id: Int): Camera? {
        var qOpened = false
        try {
            // Locking before release reclaims a camera still unlocked for MediaRecorder; this
            // writes mCamera from the worker thread.
            releaseCameraAndPreview()
            val cameraInfo = Camera.CameraInfo()
            val numCam = Camera.getNumberOfCameras()
            var camera: Camera? = null
            for (camNo in 0 until numCam) {
                Camera.getCameraInfo(camNo, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    Log.e(TAG, "Back camera found ")
                    try {
                        camera = Camera.open(camNo)
                        break
                    } catch (e: RuntimeException) {
                        Log.e(TAG, "Camera failed to open: $e")
                    }
                }
            }
            // No back camera, or none that opened, leads to the default-instance fallback.
            qOpened = camera != null
            if (!qOpened) {
                camera = CameraHelper.getDefaultCameraInstance()
            }
            return camera
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Locks first so a camera handed to MediaRecorder is taken back before it is released.
     */
    private fun releaseCameraAndPreview() {
        if (mCamera != null) {
            mCamera!!.lock()
            mCamera!!.release()
            mCamera = null
        }
    }

    /**
     * Undoes what onCreate and onResume set up: the battery receiver, the speed service binding,
     * fused map updates and the motion listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (map_holder != null) {
            map_holder!!.onDestroy()
        }
        try {
            // Exceptions are ignored, so a receiver that is not registered does not break
            // teardown.
            context.unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
        }
        try {
            if (prefs.drivingSpeed) {
                if (status) {
                    desativarGps()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mFusedLocationClient != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback)
        }
        // Only this activity's listener is removed, because the detector is a shared instance.
        motionListener?.let { MovementDetector.getInstance(context).removeListener(it) }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, w: Int, h: Int) { // Open the camera and attempt to start video preview
        if (map_holder != null) {
            // A new surface always starts with the map hidden and showmaps cleared.
            hidemaps!!.visibility = View.GONE
            showmaps = false
        }
        if (mCamera == null) {
            Log.e("Dashcamsurface", " camera is null")
        }
        Log.e("Dashcamsurface", " is available")
        // The camera is opened every time a surface appears, and safeCameraOpen first releases any
        // camera still held.
        CameraOpenTaskSurfaceAvailable(surfaceTexture).execute()
    }

    /**
     * Stops the preview and releases the camera; the next surface reopens it.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean { // Release the camera
        Log.e("Dashcamsurface", " texture destroyed called")
        if (mCamera != null) {
            mCamera!!.stopPreview()
            mCamera!!.lock()
            mCamera!!.release()
            mCamera = null
        }
        // Returning false means the TextureView does not release the SurfaceTexture itself after
        // this callback.
        return false
    }

    /**
     * Repeats the preview setup for the new size: orientation, optimalSize, focus and preview
     * size, with the preview stopped and restarted around it.
     */
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, w: Int, h: Int) {
        Log.e("Dashcamsurface", " texture changed called")
        if (mCamera != null) {
            mCamera!!.stopPreview()
            Log.e("Dashcamsurface", " stop preview called and changed")
            parameters = mCamera!!.parameters
            val previewOrientation = getPreviewOrientation(context, getCamaraBackId())
            mCamera!!.setDisplayOrientation(previewOrientation)
            parameters!!.setRotation(previewOrientation)
            Log.e("Rotation is ", " " + previewOrientation)
            val previewSizes = parameters!!.supportedPreviewSizes
            val videoSizes = parameters!!.supportedVideoSizes
            optimalSize = CameraHelper.getOptimalVideoSize(videoSizes, previewSizes,
                    mPreview!!.width, mPreview!!.height)
            if (parameters!!.supportedFocusModes.contains(
                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters!!.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }
            parameters!!.setPreviewSize(optimalSize!!.width, optimalSize!!.height)
            mCamera!!.parameters = parameters
            mCamera!!.startPreview()
            // apply any changes necessary to preview due to surface resize here.
        }
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    //gps//sensor
    val gnssStatusListener: GnssStatus.Callback = object : GnssStatus.Callback() {
        override fun onStarted() {
            Log.d("DashCam", "GPS started")
        }

        // When GNSS stops because the user turned GPS off, the settings dialog is offered again.
        override fun onStopped() {
            Log.d("DashCam", "GPS stopped")
            if (!mLocationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGpsDisabledDialog()
            }
        }

        @SuppressLint("MissingPermission")
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            Log.d("DashCam", "GPS started$status")
            if (status.satelliteCount > 0 && prefs.drivingSpeed) {
                binding.btnsatelites.setVisibility(View.VISIBLE)
                val permissionslocationfine: Boolean = Permissions.hasPermissions(mContext, *Permissions.PERMISSIONSLOCATIONFINE)
                if (!permissionslocationfine) {
                    permgps = true
                    requestMultiplePermissions.launch(Permissions.PERMISSIONSLOCATIONFINE)
                } else {
                    val satellites = status.satelliteCount
                    var usedInFix = 0
                    // Counts satellites used in the fix. With 12 visible and 7 used the label
                    // reads "7/12", and with 0 used it reads "Waiting...".
                    for (i in 0 until satellites) {
                        if (status.usedInFix(i)) {
                            usedInFix++
                        }
                    }
                    binding.satcount.setText("$usedInFix/$satellites")
                    if (usedInFix == 0) {
                        binding.satcount.setText("")
                        binding.satcount.setText("Waiting...")
                        firstfix = true
                    }
                }
            }
        }
    }

    //For Driving Speed
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as LocationService.LocalBinder
            locationService = binder.service
            // Registering this activity as the callback target is what makes the service deliver
            // getLocResult. desativarGps clears it before unbinding.
            locationService!!.setCallbacks(this@MainActivity)
            status = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            status = false
        }
    }

    override fun getLocUpdate(location: Location) {
    }

    /**
     * Location results from LocationService move the map marker when showMaps is on. Unlike
     * mLocationCallback, it keeps receiving results while the service is bound.
     */
    override fun getLocResult(locationResult: LocationResult) {
        Log.e(TAG, "Update in Callback received")
        if (prefs.showMaps) {
            try {
                val locationList = locationResult.locations
                if (locationList.size > 0) {
                    //The last location in the list is the newest
                    val location = locationList[locationList.size - 1]
                    Log.i("MapsActivity", "Location: " + location.latitude + " " + location.longitude)
                    mLastLocation = location
                    if (mCurrLocationMarker != null) {
                        mCurrLocationMarker!!.remove()
                    }

                    //Place current location marker
                    val latLng = LatLng(location.latitude, location.longitude)
                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)
                    markerOptions.title(resources.getString(R.string.current_position))
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET))
                    // mGoogleMap!! throws while the map is not yet ready, and the surrounding
                    // catch drops that update.
                    mCurrLocationMarker = mGoogleMap!!.addMarker(markerOptions)

                    //move map camera
                    mGoogleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun testString(test: String) {
    }

    override fun onLocationChanged(location: Location) {
    }

    override fun onStatusChanged(s: String, i: Int, bundle: Bundle) {}
    override fun onProviderEnabled(s: String) {}
    override fun onProviderDisabled(s: String) {}
    /**
     * Formats the free external space, such as "1.2 GB", and appends a space and the free-space
     * label. When 0 bytes are reported, the text is only the label with its leading space.
     */
    fun getfreeSpace(): String { //showing the available space
        var freespace = SystemTools.getExternalAvailableSpaceInBytes(
            context
        )
        var freespacestring = ""
        if (freespace != 0L) {
            freespacestring = Formatter.formatShortFileSize(context, freespace)
            Log.e(TAG, " Freespace is $freespacestring")
        }
        val freespacetext = " " + resources.getString(R.string.freespace)
        return freespacestring + freespacetext
    }

    /**
     * Maps display rotation to degrees clockwise: ROTATION_0 to 0, 90 to 90, 180 to 180, 270 to
     * 270.
     */
    fun getDeviceOrientation(context: Context?): Int {
        val rotation = (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        return degrees
    }

    fun getPreviewOrientation(context: Context?, cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val deviceOrientation = getDeviceOrientation(context)
        // Adding 360 before the modulo keeps the result in 0 to 359. A sensor at 90 with the
        // device at 270 gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - deviceOrientation + 360) % 360
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (map_holder != null) {
            map_holder!!.onLowMemory()
        }
    }

    /**
     * Returns the index of the first back-facing camera, or -1 when there is none.
     */
    fun getCamaraBackId(): Int {
        val numberofcameras = Camera.getNumberOfCameras()
        val cameraInfo = Camera.CameraInfo()
        for (i in 0 until numberofcameras) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i
            }
        }
        return -1
    }

    /**
     * Binding with BIND_AUTO_CREATE creates the service if needed.
     */
    fun ativarGps() {
        if (status) {
            return
        }
        val locationIntent = Intent(applicationContext, LocationService::class.java)
        bindService(locationIntent, serviceConnection, BIND_AUTO_CREATE)
        // status is set right away, before onServiceConnected, so a second call before the
        // connection is made does not bind twice.
        status = true
    }

    fun desativarGps() {
        if (!status) {
            return
        }
        val locationIntent = Intent(applicationContext, LocationService::class.java)
        // The callback is cleared before unbinding so the service stops calling this activity;
        // this needs locationService set by onServiceConnected.
        locationService!!.setCallbacks(null) //unregister
        unbindService(serviceConnection)
        status = false
    }

    /**
     * Shows the map, then requests updates with the two-minute request once the map is ready.
     * Without fine location it asks for the permission, and the updates start in
     * onRequestPermissionsResult.
     */
    fun showcurrentLocation() {
        showmaps = true
        hidemaps!!.visibility = View.VISIBLE
        hidemaps!!.alpha = 0.7f
        map_holder!!.getMapAsync { googleMap: GoogleMap ->
            mGoogleMap = googleMap
            Log.e("Dashcam", " Googlemap is ready")
            // Replaces the 5 s request from onCreate. From here on, every requestLocationUpdates
            // call in this class uses the 120000 ms interval.
            mLocationRequest = LocationRequest()
            mLocationRequest!!.interval = 1000 * 2 * 60.toLong()
            mLocationRequest!!.fastestInterval = 1000 * 2 * 60.toLong()
            mLocationRequest!!.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mFusedLocationClient!!.requestLocationUpdates(mLocationRequest!!,
                    mLocationCallback,
                    Looper.myLooper())
                mGoogleMap!!.uiSettings.isMyLocationButtonEnabled = false
                mGoogleMap!!.isMyLocationEnabled = true
                mGoogleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            } else {
                checkLocationPermission()
            }
        }
    }

    /**
     * The map path's permission request, made through ActivityCompat. The result goes to
     * onRequestPermissionsResult, not to the launcher.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                // When a rationale is due, the request is sent only after the user presses OK.
                AlertDialog.Builder(this)
                        .setTitle(getString(R.string.location_permission_title))
                        .setMessage(getString(R.string.location_permission_summary))
                        .setPositiveButton(getResources().getString(
                                R.string.ok)) { dialog, which ->
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(this@MainActivity,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    MY_PERMISSIONS_REQUEST_LOCATION)
                        }
                        .create()
                        .show()
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        MY_PERMISSIONS_REQUEST_LOCATION)
            }
        }
    }

    /**
     * Handles only MY_PERMISSIONS_REQUEST_LOCATION. A grant starts fused updates with the current
     * mLocationRequest, and the my-location layer is turned on if the map is ready.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String?>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_LOCATION -> {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.size > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, start the location updates
                    if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mFusedLocationClient!!.requestLocationUpdates(mLocationRequest!!, mLocationCallback,
                                Looper.myLooper())
                        if (mGoogleMap != null) {
                            mGoogleMap!!.isMyLocationEnabled = true
                        }
                    }
                } else {

                    // permission denied
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show()
                }
                return
            }
        }
    }

    /**
     * When GPS is not enabled, alert user and ask to enabled GPS
     */
    fun showGpsDisabledDialog() {
        try {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setCancelable(false)
            alertDialog.setTitle(resources.getString(R.string.gps_disabled))
            alertDialog.setMessage(resources.getString(R.string.please_enable_gps))
            alertDialog.setIcon(R.drawable.alert_icon)
            // The dialog cannot be cancelled; OK opens the system location settings.
            alertDialog
                    .setPositiveButton(resources.getString(R.string.ok)
                    ) { dialog, which -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Battery meter on status bar
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                // Percentage = level / scale * 100, cut to an integer. Level 7 of scale 8 gives
                // 87.5, shown as 87.
                mProgressStatus = (level / scale.toFloat() * 100).toInt()
                Log.e("Battery",
                        " is \nPercentage : $mProgressStatus%")
                batteryview!!.setChargeLevel(mProgressStatus)
                if (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING) {
                    // Charging
                }
                val chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // Only USB and AC plug types turn on the charging look. Any other value, including
                // -1 when the extra is absent, shows not charging.
                val usbcharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                val accharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                Log.e("Charging", " usbcharge is $usbcharge accharge is  $accharge")
                if (usbcharge || accharge) {
                    batteryview!!.setCharging(true)
                    batteryview!!.setChargeLevel(mProgressStatus)
                } else {
                    batteryview!!.setCharging(false)
                    batteryview!!.setChargeLevel(mProgressStatus)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Make a screenshot
    fun makeScreenshot() {
        // From P onward, PictureTools copies the preview and saves through its callback. Earlier
        // versions read the TextureView's content directly; its drawing cache lacks the preview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PictureTools.getBitmapFromView(binding.surfaceView, this) { s ->
                PictureTools.saveImageBitmapMediastore(s, mContext)
            }
        } else {
            binding.surfaceView.bitmap?.let { b -> PictureTools.saveImageBitmapMediastore(b, mContext) }
        }
        Toasty.success(mContext, resources.getString(R.string.screenshot_saved), Toast.LENGTH_SHORT).show()
    }

    /**
     * PriceInfo callbacks from the billing helpers. This screen does nothing with prices or
     * product lists.
     */
    override fun ThePurchaseInfo(sku: String?, price: String?) {
    }

    override fun theProductsList(skulist: List<ProductDetails>?) {
    }

    /**
     * Trial prompt with the remaining count. OK starts a recording only when remainingcoins is
     * above 0 and closes the dialog only in that case. The other button opens customdialog.
     */
    fun showTrialDialog(remainingcoins: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.free_trial_version))
        var messagetoshow: String = resources.getString(R.string.free_trial_info)
        // The count is formatted into the free_trial_info string's placeholder.
        messagetoshow = String.format(messagetoshow, remainingcoins)
        builder.setMessage(messagetoshow)
        builder.setIcon(R.drawable.alert_icon)

        builder.setNegativeButton(getResources().getString(R.string.trial_options)) { dialog, which ->
            customdialog()
            dialog.dismiss()
        }
        builder.setPositiveButton(getResources().getString(android.R.string.ok)) { dialog, which ->
            if(remainingcoins>0){
                // Disables the button as the capture click does. The prepare task or doRecord's
                // trial check re-enables it.
                binding.capturebutton.isClickable = false
                doRecord()
            dialog.dismiss()}

            }

        val alert: AlertDialog = builder.create()
        alert.show()
    }
    /**
     * Cancellable dialog with three choices. The ads button calls the consent form when
     * checkConsent is set, the pro button opens the subscription screen, and the basic button only
     * dismisses.
     */
    fun customdialog(){
        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val mtextTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val mtextDecs = dialog.findViewById<TextView>(R.id.textDesc)
        val mshowadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        mshowadsbutton.setOnClickListener { v: View? ->
            dialog.dismiss()
            if (checkConsent != null) {
                checkConsent?.loadFormoptionsfromUserlink()
            }
        }
        proversionbutton.setOnClickListener { v: View? ->
            dialog.dismiss()
            val intent = Intent(mContext, SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing subscription screen in the task instead
            // of stacking another.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            mContext.startActivity(intent)
        }
        basicappbutton.setOnClickListener { v: View? ->
            dialog.dismiss()

        }
    }

    private var checkConsent: CheckConsent? = null
    private var consentFunctionsKotlin: ConsentFunctionsKotlin? = null
}
