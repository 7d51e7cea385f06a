package com.elsatia.utils

import android.content.Context

/**
 * Constructed by MainActivity and the background recorder; holds no fields or methods.
 */
class SharedPref(context: Context)
