/*
 * Float x and y coordinates plus a big flag; not Parcelable.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class StarInfo(var x:Float,var y:Float,var isBig:Boolean = false)
