package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

/** 修改用户信息 */
@Keep
data class ChangeUserReq(
    var uniqueCode: String?,
    var sex: Int?,
    var age: Int?,
    var nickName: String?
)
