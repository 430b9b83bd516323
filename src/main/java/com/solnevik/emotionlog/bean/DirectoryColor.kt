/*
 * Pairs a title color with a background color, both held as strings.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class DirectoryColor(
    var titleColor:String,
    var bgColor:String
)
