/*
 * Pairs a date with an id and main expression id, both defaulting to 0.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.util.Date

@Keep
@Parcelize
data class RecallCalendarDay(var id:Int = 0,var date:Date,var mainExpressionId:Int = 0) :
    Parcelable
