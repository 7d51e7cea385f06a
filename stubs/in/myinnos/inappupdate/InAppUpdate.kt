// Stand-in for in.myinnos:inappupdate (not served here): hands on to the served Play app-update
// library. A Kotlin file because `in` cannot start a Java package name.
package `in`.myinnos.inappupdate

import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

object InAppUpdate {
    private const val REQUEST_CODE_UPDATE = 530

    /** Starts an immediate update when one is available and allowed. */
    @JvmStatic
    fun setImmediateUpdate(appUpdateManager: AppUpdateManager?, activity: Activity) {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                startImmediate(appUpdateManager, info, activity)
            }
        }
    }

    /** Resumes an immediate update that was started and is still in progress. */
    @JvmStatic
    fun setImmediateUpdateOnResume(appUpdateManager: AppUpdateManager?, activity: Activity) {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startImmediate(appUpdateManager, info, activity)
            }
        }
    }

    private fun startImmediate(manager: AppUpdateManager, info: AppUpdateInfo, activity: Activity) {
        try {
            manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE_UPDATE)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }
}
