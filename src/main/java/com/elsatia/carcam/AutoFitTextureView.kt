package com.elsatia.carcam

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The camera preview of the main screen, filling the space the layout gives it.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle)
