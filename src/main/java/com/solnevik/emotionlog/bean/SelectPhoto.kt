/*
 * Holds a photo path and whether it is local, which defaults to true.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SelectPhoto(var path: String,var isLocal: Boolean = true) : Parcelable
