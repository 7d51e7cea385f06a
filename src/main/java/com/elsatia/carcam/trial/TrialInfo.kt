package com.elsatia.carcam.trial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.elsatia.carcam.R
import com.elsatia.carcam.premiumversion.SubscriptionActivityMulti
import com.elsatia.utils.Prefs
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Date

/*
  Construct Class
  Input Parameters: mContext
  Optional Parameters: mActivity
  check if trial version is active
  Trial version are active just 3 days
   To do it we take the install date from main preferences
   And compare it with date now
 */

class TrialInfo (mContext: Context, mActivity: Activity? = null){
    var preferences: SharedPreferences
    var mActivity: Activity? = null
    var mContext: Context

    var prefs: Prefs
    /**
     * Stores only the day, so the parsed install date is always midnight local time of the install
     * day, whatever hour the first check ran.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd")
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, which still fits in Int before the widening to Long.
     */
    private val ONE_DAY = (24 * 3600 * 1000).toLong()

    // Initialize main values of the class
    // preference: main preferences
    // mActivity: optional parameter because not always is called from an activity
    // mContext: we will need context value always()
    // prefs: class that manage the different preferences values
    init {
         preferences = PreferenceManager.getDefaultSharedPreferences(mContext)
        // init mActivity if exist input parameter, otherwise is null
        if (mActivity != null) {
            this.mActivity = mActivity }
        this.mContext = mContext
        // init prefs data type Prefs() our custom value saving data
        prefs = Prefs(mContext) }

/**
 * Returns true on the first call, and afterwards while the whole-day count since the install date
 * is 3 or less.
 */
fun isTrialActive(): Boolean {
    // try to get date value from installdate saved value
    // if not exists we save the DATE now as installdate
    // and the trial is active
    val installdate:String?
    val bool:Boolean = true
    // The same default preferences file that Prefs reads and writes.
    installdate =preferences.getString("InstallDate", null)
   // No stored date means this is the first check. Today becomes the install date and the trial
   // counts as active.
   if (installdate == null) {
            var mEdit1 = preferences.edit()
            val date = Date()
            mEdit1.putString("InstallDate", formatter.format(date))
            mEdit1.apply()
            return true }

    Log.e("DashCam", "Checking trial date")
    // Expects the yyyy-MM-dd text written above. Text in another form makes parse throw.
    val beforedate = formatter.parse(installdate)!!
    val todaydate = Date()
    Log.e("DashCam", "Before date is " + formatter.format(beforedate))
    Log.e("DashCam", "Now date is " + formatter.format(todaydate))
    // Integer division drops the part-day. Example: install date stored as day D, checked at noon
    // on D+3 gives 3.5 days, so diff = 3 and the trial is still active. From midnight of D+4, diff
    // = 4 and it ends. A clock set before the install date gives a negative diff, which counts as
    // active.
    val diff = ((todaydate.time - beforedate.time) / (ONE_DAY))
    // here we do the calculus to see if  trial is over
    // if over 3 days the trial is over and we return FALSE

    if (diff > 3) 
        { return false
    } else { return bool } }

    // this function is invoked when trial is over.
    // It appears a list of options to see if user want to see ads, want to buy the proversion of the app, or
    // want to exit.
    fun trialDialogFinished() {
        // Needs mActivity. An instance built with only a Context throws here.
        val trialOverDialog = Dialog(this.mActivity!!,
            R.style.AlertDialogThemeMaterialDark
        )
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        trialOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        trialOverDialog.setContentView(R.layout.trial_dialog_layout)
        trialOverDialog.setCancelable(true)
        trialOverDialog.show()

        val titledialog: TextView = trialOverDialog.findViewById(R.id.textTitle)
        val textdialog: TextView = trialOverDialog.findViewById(R.id.textDesc)

        val showAdsButton: MaterialButton = trialOverDialog.findViewById(R.id.showadsbutton)
        val proversionButton: MaterialButton = trialOverDialog.findViewById(R.id.proversionbutton)
        val basicapp:MaterialButton = trialOverDialog.findViewById(R.id.basicappbutton)

        // Basic app closes the dialog and finishes the calling activity. Show ads only dismisses,
        // leaving the activity running.
        basicapp.setOnClickListener {
            trialOverDialog.dismiss()
            mActivity?.finish() }
        showAdsButton.setOnClickListener {
            trialOverDialog.dismiss() }
        proversionButton.setOnClickListener {
            trialOverDialog.dismiss()
            // go to the suscriptionactivity
            val intento2 = Intent(mActivity, SubscriptionActivityMulti::class.java)
            mActivity?.startActivity(intento2) }
    }

    fun showOKTrialDialog(){
        // Same mActivity requirement as the trial-over dialog.
        val builder = AlertDialog.Builder(this.mActivity!!, R.style.AlertDialogThemeMaterialDark)

        builder.setTitle(mContext.getString(R.string.string_attention)).setMessage(mContext.getString(R.string.string_using_trial))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        // The dialog is not cancelable, so this button is the only way out. Each press adds one to
        // the stored trial-use counter.
        builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
            // update the countervalue
            prefs.isTrialUsing +=1
                dialog.dismiss()  })
        val alert = builder.create()
        alert.show()
    }  }
