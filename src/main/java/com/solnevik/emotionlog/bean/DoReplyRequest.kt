/*
 * Bundles a uniqueCode, an integer day flag and a list of chat strings.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class DoReplyRequest(
    var uniqueCode:String,
    var nowDayFlag:Int,
    var chatList:List<String>
)
