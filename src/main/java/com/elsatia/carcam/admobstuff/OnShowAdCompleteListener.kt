/*
 * Declares one no-argument callback, onShowAdComplete, for implementers to receive.
 */
package com.elsatia.carcam.admobstuff

interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}
