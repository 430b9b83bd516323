/*
 * Runs suspend network calls on Dispatchers.IO and catches errors from the call. apiCall turns a
 * failure into a FAIL response through ApiException, and it checks the server's returnCode: it
 * cancels on LOGIN_ERROR or an unknown code and shows the login popup once. requestCall falls back
 * to a fresh T instead.
 */
package com.solnevik.baselib.net

import android.util.Log
import appstate.AppState
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.annotations.SerializedName
import com.solnevik.baselib.utils.PopupUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

data class ApiResponse<T>(
    @SerializedName("returncode") var returnCode: String = "",
    @SerializedName("errormsg") var msg: String? = "",
    @SerializedName("data") var data: T? = null
) {
    /**
     * Only the exact string SUCCESS counts; ERROR, LOGIN_ERROR and FAIL all give false.
     */
    fun isSuccess() = returnCode == ApiReturnCodes.SUCCESS
}


inline suspend fun <T> apiCall(crossinline call: suspend CoroutineScope.() -> ApiResponse<T>): ApiResponse<T>  = withContext(Dispatchers.IO){
    try {
        call()
    }catch (e:Throwable){
        Log.e("ApiCaller","request error",e)
        // A failed request is returned to the caller as an error response, without the checks
        // below.
        return@withContext ApiException.from(e).toResponse()
    }.also {
        // Any returnCode other than the three known values cancels this scope. withContext then
        // throws CancellationException instead of returning the response.
        if(it.returnCode != ApiReturnCodes.SUCCESS && it.returnCode != ApiReturnCodes.ERROR && it.returnCode != ApiReturnCodes.LOGIN_ERROR){
            Log.e("ApiCaller","request auth invalid")
            cancel()
        }
        //登录过期
        if(it.returnCode == ApiReturnCodes.LOGIN_ERROR){
            // cancel() only marks the job cancelled, so the popup code below still runs.
            cancel()
            // The AppState flag lets only the first LOGIN_ERROR open a popup while the flag is
            // set.
            if(!AppState.instance.isLoginErrorShowing){
                AppState.instance.isLoginErrorShowing = true
                // Switches to the main thread because this block runs on Dispatchers.IO and the
                // popup works with views.
                ThreadUtils.runOnUiThread {
                    val activity = ActivityUtils.getTopActivity()
                    PopupUtils.showPopup(LogInErrorPop(activity),false)
                }
            }
        }
    }
}


inline suspend fun <reified T: Any> requestCall(crossinline call: suspend CoroutineScope.() -> T)= withContext(Dispatchers.IO) {
    try {
        call()
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        // This fallback uses reflection, so T needs a no-argument constructor, or newInstance
        // throws from here.
        T::class.java.newInstance()
    }
}
