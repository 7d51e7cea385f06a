/*
 * Holds one constant, DASHCAM_TAG, inlined wherever Kotlin uses it.
 */
package com.elsatia.carcam.configs

object Config {

    const val DASHCAM_TAG = "DashCam"
}
