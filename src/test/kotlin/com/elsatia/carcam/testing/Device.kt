/*
 * Sets up a Robolectric test so the app finds the device pieces it relies on: a media store, an
 * SD-card documents provider, Picasso's provider, a bound LocationService, an emptied external
 * storage dir, granted permissions, a back camera with camcorder profiles, and system-style
 * answers to permission requests. VideoAlbumTest's setUp calls install before every test, and the
 * other calls come after it as a test needs them. On the SD-card side, document ids are absolute
 * file paths: sdCardTreeUri builds the picked tree from a folder's path under
 * SdCardDocumentsProvider's authority. DocumentsProviderQueryShadow hands the resolver's plain
 * queries to every DocumentsProvider in the Bundle form.
 */
package com.elsatia.carcam.testing

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.CamcorderProfile
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import android.provider.MediaStore
import devicestubs.MediaStoreProvider
import com.elsatia.carcam.MainActivity
import com.elsatia.carcam.permissions.Permissions
import com.elsatia.utils.LocationService
import com.squareup.picasso.PicassoProvider
import devicestubs.SdCardDocumentsProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files

/** Test support: gives the Robolectric host the parts of a device that the app expects. */
object Device {
    // Robolectric gives each test its own external storage dir, but the app keeps that path in
    // statics (FileDirectories, Constant) set once; so one dir serves every test, emptied per test.
    private val externalStorage by lazy { Files.createTempDirectory("external-storage").toFile() }

    /**
     * Registers the media store and the SD-card documents provider, starts the app's Picasso
     * provider as a device does at launch, binds the app's LocationService as a device binds it,
     * and makes an empty external storage dir. The app's statics start as in a new process.
     */
    fun install() {
        // status is a static of MainActivity, so without this reset a value set in an earlier test
        // of the same process would carry over.
        MainActivity.status = false
        // Picasso.get() takes its context from this provider, so the provider must exist before
        // the app first asks for Picasso.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's bindService connects to nothing unless a binder is registered for the
        // component; the binder here is the one a freshly created LocationService returns from
        // onBind, so code that binds gets a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java),
            Robolectric.buildService(LocationService::class.java).create().get().onBind(Intent()))
        // Deleting and recreating on every install means files written by an earlier test never
        // show up; the lazy dir itself is created only once for the object.
        externalStorage.deleteRecursively()
        externalStorage.mkdirs()
        // Set again on every install, after the dir exists, because Robolectric resets the
        // shadow's storage dir between tests.
        ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath())
        // MediaStore.AUTHORITY sends every media uri, including those record() inserts, to this
        // provider.
        Robolectric.buildContentProvider(MediaStoreProvider::class.java)
            .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        // A DocumentsProvider only starts when exported, granting and guarded by MANAGE_DOCUMENTS.
        Robolectric.buildContentProvider(SdCardDocumentsProvider::class.java).create(ProviderInfo().apply {
            authority = SdCardDocumentsProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        })
    }

    /** What a user grants on the splash screen and the main screen when asked. */
    fun grantAskedPermissions() {
        // Both arrays are spread into one vararg list; no dialog is shown, and the shadow
        // application simply reports these permissions as granted from now on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            *Permissions.PERMISSIONSCAMAUDLOC, *Permissions.PERMISSIONSNOTIFICATION)
    }

    /** The back camera, with a camcorder profile for each quality that the settings offer. */
    fun installCamera() {
        // Starting from no camera info leaves id 0, added below, as the only camera, whatever ran
        // before.
        ShadowCamera.clearCameraInfo()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
            // Sensor orientation in degrees; 90 means frames must be turned a quarter turn to show
            // upright in portrait.
            orientation = 90
        })
        ShadowCamcorderProfile.reset()
        // QUALITY_HIGH gets the same 1920x1080 as QUALITY_1080P, since on a device HIGH names the
        // best profile the camera has.
        for ((quality, width, height) in listOf(Triple(CamcorderProfile.QUALITY_HIGH, 1920, 1080),
            Triple(CamcorderProfile.QUALITY_480P, 720, 480), Triple(CamcorderProfile.QUALITY_720P, 1280, 720),
            Triple(CamcorderProfile.QUALITY_1080P, 1920, 1080))) {
            // Every quality shares the same other settings; only the seventh and eighth arguments,
            // width and height, differ, and each profile is stored under camera 0 and its quality.
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(
                30, quality, 2, 2, 8_000_000, 30, width, height, 3, 96_000, 44_100, 1))
        }
    }

    /**
     * Answers the activity's latest permission request as the system does, through the activity's
     * result: [grant] all or none, but for [except], which gets the other answer. Returns false when
     * nothing was asked. Other started activities up to the request are passed over.
     */
    fun answerPermissions(activity: Activity, grant: Boolean, except: String? = null): Boolean {
        // nextStartedActivity pops one intent per call and gives null once the queue is empty,
        // which ends the sequence; so the whole queue is drained, intents started after the
        // request included, and only the last permission request is kept.
        val request = generateSequence { shadowOf(activity).nextStartedActivity }
            .lastOrNull { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS } ?: return false
        // Throws if the request carries no names.
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // grant != (it == except): with grant true and except CAMERA, names [CAMERA, AUDIO] give
        // [AUDIO]; with grant false they give [CAMERA]. A null except matches no name, so then all
        // or none are granted.
        val granted = names.filter { grant != (it == except) }
        // Granted before the result is delivered, so a permission check made inside the result
        // callback already sees the new state.
        shadowOf(activity.application).grantPermissions(*granted.toTypedArray())
        // receiveResult looks up the request code this intent was started with, so the answer
        // reaches whichever callback made the request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) {
                // Results line up with names by index: for [CAMERA, AUDIO] with only AUDIO
                // granted, the array is [PERMISSION_DENIED, PERMISSION_GRANTED].
                if (names[it] in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
        return true
    }

    /** The tree uri the folder picker hands back when the user picks [dir] on the SD card. */
    fun sdCardTreeUri(dir: File): Uri {
        // The folder is created first so the tree names a real folder; its absolute path then
        // serves as the tree's document id.
        dir.mkdirs()
        return DocumentsContract.buildTreeDocumentUri(SdCardDocumentsProvider.AUTHORITY, dir.absolutePath)
    }
}

/**
 * Robolectric's ContentResolver hands a query straight to the provider's query(uri, projection,
 * selection, args, sortOrder), which a DocumentsProvider refuses; a device passes a Bundle instead,
 * and so does this shadow (listed in robolectric.properties).
 */
@Implements(DocumentsProvider::class)
class DocumentsProviderQueryShadow {
    /**
     * Robolectric fills this with the DocumentsProvider instance being shadowed, so the call below
     * reaches that provider's own Bundle query.
     */
    @RealObject
    private lateinit var provider: DocumentsProvider

    /**
     * Because every DocumentsProvider class is shadowed, this catches the five-argument query for
     * all of them; the Bundle packs selection, args and sort order, and no cancellation signal is
     * passed.
     */
    @Implementation
    fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        provider.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null)
}
