package com.elsatia.carcam

/**
 * The dashcam screen under the name that Splash starts by default. MainActivity holds the whole
 * screen; this is the same class, not a second copy.
 */
typealias MainActivityNewApi = MainActivity
