/*
 * Declares backend endpoints for Retrofit; ApiGateways turns it into a proxy built on
 * CoreStore.mRetrofit, and callers reach it through getApiGateway(). Every endpoint except
 * fetchUrl is a suspend function whose response is converted to ApiResponse<T>, so callers run
 * them in a coroutine and unwrap that envelope. Nullable query parameters, such as slideType in
 * moodList, and nullable multipart parts, such as avatar or files, are left out of the request
 * when null. fetchUrl instead returns a Call for any absolute or relative URL and, being marked
 * @Streaming, leaves the body unbuffered so the caller must read and close it.
 */
package com.solnevik.emotionlog.net

import com.solnevik.baselib.net.ApiResponse
import com.solnevik.emotionlog.bean.AIAssessmentBody
import com.solnevik.emotionlog.bean.AIChatRecord
import com.solnevik.emotionlog.bean.AIChatSendBody
import com.solnevik.emotionlog.bean.AIRemakeBody
import com.solnevik.emotionlog.bean.AddFeedbackBody
import com.solnevik.emotionlog.bean.BookContent
import com.solnevik.emotionlog.bean.CalendarInfo
import com.solnevik.emotionlog.bean.ChatCompleteInfo
import com.solnevik.emotionlog.bean.ChatInfo
import com.solnevik.emotionlog.bean.DelMoodBody
import com.solnevik.emotionlog.bean.DoReplyRequest
import com.solnevik.emotionlog.bean.GlobalConfig
import com.solnevik.emotionlog.bean.LoginBackBody
import com.solnevik.emotionlog.bean.MainAiAndStar
import com.solnevik.emotionlog.bean.MoodOccur
import com.solnevik.emotionlog.bean.MoodRecordCalendar
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.bean.QuickLoginBackBody
import com.solnevik.emotionlog.bean.SelectDayLimit
import com.solnevik.foundation.store.User
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Applied to the whole interface so Kotlin emits exact generic types in the Java signatures
 * Retrofit reflects on; without it a parameter such as files: List<MultipartBody.Part>? in addMood
 * and editMood would appear as List<? extends MultipartBody.Part>, and Retrofit rejects wildcard
 * parameter types when building the proxy. Kotlin default arguments, like pageSize = 20 in
 * moodList and chatList, are filled in at the call site before the proxy is invoked, so a caller
 * that omits pageSize sends pageSize=20 and only has to supply pageNum.
 */
@JvmSuppressWildcards
interface ApiService {
    //获取全局配置
    @GET("globalConfigApi/getAllConfig")
    suspend fun getAllConfig():ApiResponse<GlobalConfig>

    //登录
    @POST("userApi/oneClickLogin")
    suspend fun oneClickLogin(@Body body: QuickLoginBackBody):
            ApiResponse<User>

    //登录
    @POST("userApi/login")
    suspend fun login(@Body body: LoginBackBody): ApiResponse<User>

    /*获取手机验证码*/
    @GET("userApi/getMessageCode")
    suspend fun getMessageCode(@Query("mobile") mobile: String): ApiResponse<String>

    //用户详情修改
    @Multipart
    @POST("/userApi/changeUserDetail")
    suspend fun changeUserDetail(
        @Part uniqueCode: MultipartBody.Part,
        @Part nickName: MultipartBody.Part?,
        @Part avatar: MultipartBody.Part?,
        @Part sex: MultipartBody.Part,
        @Part signature: MultipartBody.Part?
    ): ApiResponse<User>

    /**
     * 获取用户情绪状态值
     * **/
    @GET("/userApi/getMoodOccur")
    suspend fun getMoodOccur(@Query("uniqueCode") uniqueCode: String): ApiResponse<List<MoodOccur>>

    /**
     * 修改用户情绪记录
     * **/
    @GET("/userApi/updateMood")
    suspend fun updateMood(
        @Query("uniqueCode") uniqueCode: String,
        @Query("type") expressionId: Int,
        @Query("mood") mood: String?,
        @Query("occur") occur: String?
    ): ApiResponse<String>

    /**
     * 情绪列表分页
     * **/
    @GET("/moodApi/moodList")
    @JvmSuppressWildcards
    suspend fun moodList(
        @Query("uniqueCode") uniqueCode: String,
        @Query("timeStamp") timeStamp: Long,
        @Query("slideType") slideType: Int?,
        @Query("pageSize") pageSize: Int = 20,
        @Query("pageNum") pageNum: Int
    ): ApiResponse<List<MoodRecordData>>

    /**
     * 日期筛选
     * **/
    @GET("/moodApi/dayLimit")
    @JvmSuppressWildcards
    suspend fun dayLimit(
        @Query("uniqueCode") uniqueCode: String,
        @Query("timeStamp") timeStamp: Long
    ): ApiResponse<List<SelectDayLimit>>

    /**
     * Asks for one month of calendar mood records by year and month. Unlike moodList and
     * replayCalendar, where a null slideType drops the parameter, slideType here is a non-null Int
     * and is always sent. Int arguments are written as decimal text, so a call with month 3 and
     * slideType 0 adds month=3&slideType=0 to the query along with uniqueCode and year. The result
     * is a plain List<MoodRecordCalendar>, while replayCalendar returns a Map<Int,
     * List<CalendarInfo>> grouped by an Int key.
     */
    @GET("/moodApi/moodCalendar")
    suspend fun moodCalendar(
        @Query("uniqueCode") uniqueCode: String,
        @Query("year") year: Int,
        @Query("month") month: Int,
        @Query("slideType") slideType: Int
    ): ApiResponse<List<MoodRecordCalendar>>


    /**
     * 新增情绪记录
     */
    @Multipart
    @POST("/moodApi/addMood")
    suspend fun addMood(
        @Part uniqueCode: MultipartBody.Part,
        @Part mood: MultipartBody.Part,
        @Part occur: MultipartBody.Part,
        @Part txt: MultipartBody.Part,
        @Part expressionId: MultipartBody.Part,
        @Part mainExpressionId: MultipartBody.Part,
        @Part timeStamp: MultipartBody.Part,
        @Part files: List<MultipartBody.Part>?
    ): ApiResponse<MoodRecordData>

    /**
     * 编辑情绪记录
     */
    @Multipart
    @POST("/moodApi/editMood")
    suspend fun editMood(
        @Part uniqueCode: MultipartBody.Part,
        @Part id: MultipartBody.Part,
        @Part mood: MultipartBody.Part,
        @Part occur: MultipartBody.Part,
        @Part txt: MultipartBody.Part,
        @Part expressionId: MultipartBody.Part,
        @Part mainExpressionId: MultipartBody.Part,
        @Part timeStamp: MultipartBody.Part,
        @Part picUrls: MultipartBody.Part?,
        @Part files: List<MultipartBody.Part>?
    ): ApiResponse<MoodRecordData>

    /**
     * 删除
     */

    @POST("/moodApi/delMoods")
    suspend fun delMoods(@Body body: DelMoodBody): ApiResponse<String>

    /**
     * 飞星
     */
    @GET("/moodApi/flyStar")
    suspend fun flyStar(@Query("uniqueCode") uniqueCode: String, @Query("id") id: String): ApiResponse<String>

    /**
     *注销账号
     */
    @GET("/userApi/cancel")
    suspend fun cancel(@Query("uniqueCode") uniqueCode: String): ApiResponse<String>

    /**
     * AI情绪评估
     */
    @POST("/moodApi/aiAssessment")
    suspend fun aiAssessment(@Body body: AIAssessmentBody): ApiResponse<AIChatRecord>

    /**
     * AI聊天
     */
    @POST("/moodApi/chat")
    suspend fun chat(@Body body: AIChatSendBody): ApiResponse<AIChatRecord>

    /**
     * AI再改写
     */
    @POST("/moodApi/aiRemake")
    suspend fun aiRemake(@Body body: AIRemakeBody): ApiResponse<String>


    /**
     * Paths here mix two forms that Retrofit resolves differently: one without a leading slash,
     * like this one and getAllConfig, login and addUserFeedback, is appended to the base URL's
     * path, while one starting with a slash, like /userApi/getMoodOccur, replaces that path from
     * the host root. With a base URL whose path is /v1/, this call goes to
     * /v1/userApi/getUserDetail but getMoodOccur goes to /userApi/getMoodOccur; the two agree only
     * when the base URL has no path, so new endpoints must use the form that matches
     * CoreStore.mRetrofit's base URL.
     */
    @GET("userApi/getUserDetail")
    suspend fun getUserDetail(@Query("uniqueCode") uniqueCode: String): ApiResponse<User>

    //aI日志评估
    @GET("/seekApi/getLatestReply")
    suspend fun getLatestReply(@Query("uniqueCode") uniqueCode: String): ApiResponse<CalendarInfo>

    /**
     * AIchatList
     * **/
    @GET("/seekApi/getChatList")
    suspend fun getChatList(
            @Query("uniqueCode") uniqueCode: String,
            @Query("nowDayFlag") nowDayFlag: Int
    ): ApiResponse<List<ChatInfo>>

    //aI日历评估列表
    @GET("/seekApi/replayCalendar")
    suspend fun replayCalendar(
            @Query("uniqueCode") uniqueCode: String,
            @Query("year") year: Int,
            @Query("month") month: Int,
            @Query("slideType") slideType: Int?
    ): ApiResponse<Map<Int, List<CalendarInfo>>>

    //获取聊天列表Complete
    @GET("/seekApi/getChatListComplete")
    suspend fun getChatListComplete(
            @Query("uniqueCode") uniqueCode: String,
            @Query("nowDayFlag") nowDayFlag: Int
    ): ApiResponse<ChatCompleteInfo>

    //获取ai访谈书
    @GET("/seekApi/getAiBook")
    suspend fun getAiBook(
        @Query("uniqueCode") uniqueCode: String,
        @Query("year") year: Int
    ): ApiResponse<Map<String, List<BookContent>>>

    //标志访谈文件已读
    @GET("/seekApi/bookDoRead")
    suspend fun bookDoRead(@Query("uniqueCode") uniqueCode: String, @Query("id") id: Int):
            ApiResponse<String>

    //意见反馈
    @POST("userApi/addUserFeedback")
    suspend fun addUserFeedback(@Body body: AddFeedbackBody): ApiResponse<String>

    //AI主页
    @GET("/moodApi/getIndexHtml")
    suspend fun getIndexHtml(@Query("uniqueCode") uniqueCode: String): ApiResponse<MainAiAndStar>

    /*手动调用AI评估(补充情绪)*/
    @POST("/seekApi/doReply")
    suspend fun doReply(@Body body: DoReplyRequest): ApiResponse<String>

    /*手动调用AI评估和再次评估*/
    @POST("/seekApi/doReplyComplete")
    suspend fun doReplyComplete(@Body body: DoReplyRequest): ApiResponse<ChatInfo>

    //分页查询 查询情绪和情绪时间列表
    @GET("/moodApi/chatList")
    suspend fun chatList(
        @Query("uniqueCode") uniqueCode: String,
        @Query("pageSize") pageSize: Int = 20,
        @Query("pageNum") pageNum: Int,
        @Query("id") id: Int
    ): ApiResponse<List<AIChatRecord>>

    //以流的方式获取任意地址的内容
    @Streaming
    @GET
    fun fetchUrl(@Url url: String): Call<ResponseBody>

}
