/*
 * Loads a year's book entries grouped under string keys and reports a read of one entry to the
 * server, both as coroutines on viewModelScope with the network calls on Dispatchers.IO. Both
 * requests use the user's unique code as auth and stop quietly if it is null. Each screens the
 * server's returnCode the same way: any code other than SUCCESS, ERROR or LOGIN_ERROR cancels the
 * call, and LOGIN_ERROR also cancels and shows a login-error popup on the UI thread, guarded by a
 * shared AppState flag. Grouped entries reach observers only through bookListEvent, which
 * loadMockData can also fill with fixed sample data.
 */
package com.solnevik.emotionlog.page.explore.book

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.bean.BookContent
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.store.UserHelper
import appstate.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Carries the grouped entries to the UI. requestData posts null for null data, an empty map or
     * a non-success response, so observers must treat null as nothing to show.
     */
    val bookListEvent = SingleLiveEvent<Map<String, List<BookContent>>>()

    /**
     * Posted to the UI thread when requestData sees LOGIN_ERROR. getTopActivity() is read when the
     * task runs, so the popup attaches to whichever activity is on top at that moment.
     */
    private object BookListLoginPopTask : Runnable {
        override fun run() {
            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
        }
    }

    /**
     * Shows the same popup as BookListLoginPopTask but is posted by bookReadRequest.
     */
    private object BookReadLoginPopTask : Runnable {
        override fun run() {
            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
        }
    }

    /**
     * Nothing from this call reaches the UI except logging and the possible login popup; the value
     * produced by withContext is not kept.
     */
    fun bookReadRequest(id: Int) {
        viewModelScope.launch {
            // Without a unique code the coroutine returns before any network work.
            val auth = UserHelper.getUniqueCode()?:return@launch
            withContext<ApiResponse<String>>(Dispatchers.IO) {
                val response = try {
                    ApiGateways.getApiGateway().bookDoRead(auth, id)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown error is logged and turned into an ApiResponse, which skips the
                    // returnCode checks below.
                    return@withContext ApiException.from(e).toResponse()
                }
                // a status outside the known ones means the auth is no longer valid
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // cancel() does not throw here, so the block runs on to its end, but
                    // withContext then throws CancellationException and the launch ends. For
                    // example, a returnCode of "EXPIRED" fails all three comparisons and lands
                    // here, while "ERROR" passes through untouched.
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // The flag is set before the post, so a second LOGIN_ERROR from either request
                    // does not queue a second popup. Nothing in this class clears the flag.
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread(BookReadLoginPopTask)
                    }
                }
                response
            }
        }
    }

    /**
     * Builds twelve keys in insertion order, because mutableMapOf keeps that order, and posts them
     * with no auth check and no loading state. Ids repeat across keys (20, 31 and 21 appear under
     * each of the last five), so consumers cannot treat id as unique within the map.
     */
    fun loadMockData() {
        val map = mutableMapOf<String, List<BookContent>>()
        map["1月"] = mutableListOf<BookContent>().apply{
            add(BookContent(0, "1月1", "4", "这个是4个title这个是4个title这个是4个title", 0, null))
        }
        map["2月"] = mutableListOf<BookContent>().apply{
            add(BookContent(0, "2月1", "4", "这个是4个title这个是4个title这个是4个title", 1, null))

        }
        map["3月"] = mutableListOf<BookContent>().apply{
            add(BookContent(0, "3月1", "4", "这个是4个title这个是4个title这个是4个title", 1, null))
        }
        map["4月"] = mutableListOf<BookContent>().apply{
            add(BookContent(0,
                "我们非常重视您的个人信息保护。在您使用前请您认真阅读《用户协议》、《隐私政策》及《第三方SDK目录》。" +
                        "\n" +
                        "\n" +
                        "1、存储权限：用于用户记录和使用，保护用户记录后数据的安全。" +
                        "\n" +
                        "\n" +
                        "2、设备权限：收集手机的设备信息(设备序列号、Android ID、IMEI、MAC地址、BSSIDSSID)，用于统计软件状态和稳定性。" +
                        "\n" +
                        "\n" +
                        "3、情绪记录：用于更好的向您提供生活记录，我们将会向您的手机申请授权和使用您的健康信息。" +
                        "\n" +
                        "\n" +
                        "4、如果您未满14周岁，请务必征得您监护人的知晓和同意。若您继续使用棉棉月历APP，则视为监护人已知晓和同意。" +
                        "\n" +
                        "\n" +
                        "更多内容详见《隐私政策》、《用户协议》及《第三方SDK目录》，请您认真阅读并充分理解，我们会不断完善技术和安全管理，保护您的个人信息。",
                "4", "这个是4个title", 1, null))
        }
        map["5月"] = mutableListOf<BookContent>().apply{
            add(BookContent(1, "5月1", "5", "这个是5个title", 1, null))
        }
        map["6月"] = mutableListOf<BookContent>().apply {
            add(BookContent(2, "6月1", "ad", "这个是a个title", 1, null))
            add(BookContent(3, "6月2", "ad", "这个是a个title", 1, null))
            add(BookContent(4, "6月3", "ad", "这个是a个title", 1, null))
            add(BookContent(5, "6月4", "ad", "这个是a个title", 1, null))
        }
        map["7月"] = mutableListOf<BookContent>().apply{
            add(BookContent(6, "7月1", "ad", "这个是ad个title", 1, null))
            add(BookContent(7, "7月2", "ad", "这个是ad个title", 0, null))
            add(BookContent(8, "7月3", "ad", "这个是ad个title", 0, null))
            add(BookContent(11, "7月4", "ad", "这个是ad个title", 0, null))
            add(BookContent(12, "7月5", "ad", "这个是ad个title", 0, null))
            add(BookContent(14, "7月6", "ad", "这个是ad个title", 0, null))
            add(BookContent(16,
                "我们非常重视您的个人信息保护。在您使用前请您认真阅读《用户协议》、《隐私政策》及《第三方SDK目录》。" +
                        "\n" +
                        "\n" +
                        "1、存储权限：用于用户记录和使用，保护用户记录后数据的安全。" +
                        "\n" +
                        "\n" +
                        "2、设备权限：收集手机的设备信息(设备序列号、Android ID、IMEI、MAC地址、BSSIDSSID)，用于统计软件状态和稳定性。" +
                        "\n" +
                        "\n" +
                        "3、情绪记录：用于更好的向您提供生活记录，我们将会向您的手机申请授权和使用您的健康信息。" +
                        "\n" +
                        "\n" +
                        "4、如果您未满14周岁，请务必征得您监护人的知晓和同意。若您继续使用棉棉月历APP，则视为监护人已知晓和同意。" +
                        "\n" +
                        "\n" +
                        "更多内容详见《隐私政策》、《用户协议》及《第三方SDK目录》，请您认真阅读并充分理解，我们会不断完善技术和安全管理，保护您的个人信息。",
                "ad", "这个是ad个title", 0, null))
        }
        map["8月"] = mutableListOf<BookContent>().apply{
            add(BookContent(20, "8月1", "ad", "这个是a个title", 0, null))
            add(BookContent(31, "8月2", "ad", "这个是a个title", 0, null))
            add(BookContent(21, "8月3", "ad", "这个是a个title", 0, null))

        }
        map["9月"] = mutableListOf<BookContent>().apply{
            add(BookContent(20, "9月1", "ad", "这个是a个title", 0, null))
            add(BookContent(31, "9月2", "ad", "这个是a个title", 0, null))
            add(BookContent(21, "9月3", "ad", "这个是a个title", 0, null))
        }
        map["10月"] = mutableListOf<BookContent>().apply{
            add(BookContent(20, "10月1", "ad", "这个是a个title", 0, null))
            add(BookContent(31, "10月2", "ad", "这个是a个title", 0, null))
            add(BookContent(21, "10月3", "ad", "这个是a个title", 0, null))
        }
        map["11月"] = mutableListOf<BookContent>().apply{
            add(BookContent(20, "11月1", "ad", "这个是a个title", 0, null))
            add(BookContent(31, "11月2", "ad", "这个是a个title", 0, null))
            add(BookContent(21, "11月3", "ad", "这个是a个title", 0, null))
        }
        map["12月"] = mutableListOf<BookContent>().apply{
            add(BookContent(20, "12月1", "ad", "这个是a个title", 0, null))
            add(BookContent(31, "12月2", "ad", "这个是a个title", 0, null))
            add(BookContent(21, "12月3", "ad", "这个是a个title", 0, null))
        }


        // postValue may be called from any thread; observers receive the value on the main thread.
        bookListEvent.postValue(map)

    }
    /**
     * The year is passed unchanged to getAiBook.
     */
    fun requestData(year:Int){
        viewModelScope.launch {
            val auth = UserHelper.getUniqueCode()?:return@launch
            // loading(true) runs only after auth is found. The finally pairs it with
            // loading(false) on every exit path, including cancellation.
            loading(true)
            val response: ApiResponse<Map<String, List<BookContent>>> = try {
                withContext(Dispatchers.IO) {
                val result = try {
                    ApiGateways.getApiGateway().getAiBook(auth, year)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // This error response reaches the else branch below: the event gets null and
                    // the message is toasted.
                    return@withContext ApiException.from(e).toResponse()
                }
                // a status outside the known ones means the auth is no longer valid
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // After this cancel, withContext throws CancellationException. The finally
                    // still runs loading(false), but neither postValue nor the toast is reached.
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    // After this cancel the posts below are never reached for this request (only
                    // loading(false) in the finally runs). The popup is the only visible outcome.
                    cancel()
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread(BookListLoginPopTask)
                    }
                }
                result
                }
            } finally {
                loading(false)
            }
            // On success the data is posted only if it is non-empty. Any other response clears the
            // list and shows the server message.
            if (response.isSuccess()){
                val list = response.data
                // Both null data and a map with zero keys post null. A map whose keys hold empty
                // lists is still posted as is.
                if (list.isNullOrEmpty()){
                    bookListEvent.postValue(null)
                }else{
                    bookListEvent.postValue(list)
                }
            }else{
                bookListEvent.postValue(null)
                // This runs on viewModelScope's main dispatcher, so the toast is shown from the
                // main thread.
                ToastUtils.show(response.msg.toString())
            }
        }
    }

}
