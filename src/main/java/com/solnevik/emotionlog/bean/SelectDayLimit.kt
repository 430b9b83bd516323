/*
 * Carries three integer ids, none defaulted, so every one must be passed.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SelectDayLimit(var id: Int, var expressionId: Int,var mainExpressionId: Int) :
    Parcelable
