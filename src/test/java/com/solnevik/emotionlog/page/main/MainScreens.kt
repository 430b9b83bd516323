/*
 * Seeds test users and mood records through the app's own API gateway, so screen tests start from
 * server data. login logs in the next phone in sequence and adds the requested records, six per
 * day going back. addRecord posts one multipart record whose timestamp is moved back by whole
 * days, and returns the saved record.
 */
package com.solnevik.emotionlog.page.main

import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.loginAs
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody

/** A user logged in on the backend stand-in as the login screen leaves one, with records added through the app's API. */
object MainScreens {
    /**
     * The starting number varies with nanoTime and steps by 100, so runs seldom reuse a phone. A
     * remainder of 1234 gives 13700123400, and each login then takes the next number.
     */
    private var phone = 13700000000L + (System.nanoTime() % 1_000_000) * 100

    fun login(records: Int = 0): User {
        val user = loginAs((phone++).toString())
        // it / 6 puts records 0 to 5 on today, 6 to 11 one day back, and so on.
        repeat(records) { addRecord(it / 6) }
        return user
    }

    /** A record `daysAgo` days back (the stand-in takes six a day). */
    fun addRecord(daysAgo: Int = 0): MoodRecordData = runBlocking {
        fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)
        // 86_400_000 ms is one day, so daysAgo 2 moves the timestamp back 48 hours.
        val time = System.currentTimeMillis() - daysAgo * 86_400_000L
        ApiGateways.getApiGateway().addMood(part("uniqueCode", UserHelper.getUniqueCode()!!), part("mood", "开心"),
            part("event", "工作"), part("content", "今天不错"), part("expressionId", "4"), part("mainExpressionId", "4"),
            part("timeStamp", time.toString()), null).data!!
    }
}
