/*
 * A View built through JvmOverloads for both code and XML inflation. It holds a black anti-aliased
 * paint with stroke width 8, a one-second refresh interval and four nullable Bitmap fields, each
 * starting null.
 */
package com.solnevik.emotionlog.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class MeridianClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.BLACK
        it.strokeWidth = 8F
    }
    private val refreshIntervalMs = 1000L
    private var faceBitmap: Bitmap? = null
    private var hourBitmap: Bitmap? = null
    private var minuteBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null

}
