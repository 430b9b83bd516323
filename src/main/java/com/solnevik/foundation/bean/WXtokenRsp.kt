/*
 * Result of wxAccessToken: the token and openid that wxAccessUserInfo requires.
 */
package com.solnevik.foundation.bean

import androidx.annotation.Keep

@Keep
data class WXtokenRsp(
        var access_token: String,
        var openid: String
)
