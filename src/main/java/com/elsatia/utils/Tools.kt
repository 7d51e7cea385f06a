/*
 * Sets status bars through the window of the activity passed in. The second function first does
 * what the first does, then sets the colour.
 */
package com.elsatia.utils

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager

object Tools {

    /**
     * Lets the window draw the system bar backgrounds itself, so the status bar shows the colour
     * that the theme or the activity gives it.
     */
    fun systemBarLolipop(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * The same with a status bar colour given as "#rrggbb".
     */
    fun systemBarLolipopCustom(activity: Activity, color: String) {
        systemBarLolipop(activity)
        // parseColor throws IllegalArgumentException on a string it cannot read, and the flags are
        // already set by then.
        activity.window.statusBarColor = Color.parseColor(color)
    }
}
