package com.solnevik.emotionlog.page

import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.bean.LoginBackBody
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.runBlocking

/** A user logged in on the backend stand-in with the SMS code it sent, kept as LoginActivity keeps it. */
fun loginAs(phone: String): User = runBlocking {
    TestBackend.url
    val api = ApiGateways.getApiGateway()
    val code = api.getMessageCode(phone).data!!
    val user = api.login(LoginBackBody(null, phone, loginType = 2, nickName = "小星", code = code, headPic = null,
        imei = "", oaid = "", androidId = "")).data!!
    CoreMkv.userToken = user.token
    UserHelper.putUser(user)
    user
}
