/*
 * Groups a date with a list of day entries, each parcelled along with it.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.util.Date

@Keep
@Parcelize
data class RecallCalendarMonth(var date: Date,
                               var dayList:List<RecallCalendarDay>
): Parcelable
