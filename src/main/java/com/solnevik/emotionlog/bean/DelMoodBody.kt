/*
 * Pairs a uniqueCode with a list of integer ids, kept intact by @Keep.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class DelMoodBody(
    var uniqueCode:String,
    var ids:List<Int>
){

}
