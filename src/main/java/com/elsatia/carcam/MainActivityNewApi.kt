package com.elsatia.carcam

/**
 * The dashcam screen under the name that Splash starts by default. MainActivity holds the whole
 * screen; this adds nothing to it, so both names open the same screen.
 */
class MainActivityNewApi : MainActivity()
