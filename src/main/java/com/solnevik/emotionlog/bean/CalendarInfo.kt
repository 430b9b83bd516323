package com.solnevik.emotionlog.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 日历页面信息
 */
@Keep
@Parcelize
data class CalendarInfo(
    var nowMonth: Int,
    var nowDayFlag: Int,
    var replayStatus: Int,
    var nowDay: Int = 0,
    var id: Int = 0,
    var nowYear: Int = 2014
) : Parcelable
