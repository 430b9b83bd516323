/*
 * Profile returned by wxAccessUserInfo: openid, nickname and avatar URL.
 */
package com.solnevik.foundation.bean

import androidx.annotation.Keep

@Keep
data class WXUserInfoRsp(
    var openid: String,
    var nickname: String,
    var headimgurl: String,
)
