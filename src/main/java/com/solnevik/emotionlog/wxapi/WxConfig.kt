package com.solnevik.emotionlog.wxapi

object WxConfig {

    // 微信平台上申请的AppId
    const val APP_ID = "YOUR_WX_APP_ID"
    const val APP_SECRET = "YOUR_WX_APP_SECRET"

    const val EMPTY = ""

    private const val ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
    private const val USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo"

    private const val WX_HOST = "https://api.weixin.qq.com/"

    /**
     * These getters expose the private endpoints as the one source used by WxAuthApi defaults, on
     * the server that the setting emotionlog.server names (WeChat's own host by default).
     */
    val accessTokenUrl: String get() = ACCESS_TOKEN_URL.replace(WX_HOST, System.getProperty("emotionlog.server", WX_HOST))
    val userInfoUrl: String get() = USER_INFO_URL.replace(WX_HOST, System.getProperty("emotionlog.server", WX_HOST))
}
