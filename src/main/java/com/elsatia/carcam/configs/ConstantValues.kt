/*
 * Holds app-wide compile-time constants: the log tag and a fixed identifier string.
 */
package com.elsatia.carcam.configs

object ConstantValues {
    const val APPTAG = "EasyDashcam"
    const val ZEROADID = "00000000-0000-0000-0000-000000000000"


}
