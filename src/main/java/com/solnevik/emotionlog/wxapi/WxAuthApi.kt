/*
 * Retrofit calls for WeChat login. wxAccessToken trades an authorization code for a token and
 * openid, which wxAccessUserInfo then needs. Each GET takes its full URL from @Url.
 */
package com.solnevik.emotionlog.wxapi

import com.solnevik.foundation.bean.WXUserInfoRsp
import com.solnevik.foundation.bean.WXtokenRsp
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface WxAuthApi {
    /**
     * grant_type defaults to authorization_code, so callers pass only app id, secret and code.
     */
    @GET
    suspend fun wxAccessToken(
        @Url url: String = WxConfig.accessTokenUrl,
        @Query("appid")appId :String,
        @Query("secret")secret :String,
        @Query("code")code :String,
        @Query("grant_type")grantType:String ="authorization_code"
    ): WXtokenRsp

    @GET
    suspend fun wxAccessUserInfo(
        @Url url: String = WxConfig.userInfoUrl,
        @Query("access_token") access_token: String,
        @Query("openid") openid: String,
    ): WXUserInfoRsp
}
