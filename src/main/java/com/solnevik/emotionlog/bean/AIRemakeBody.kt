package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class AIRemakeBody(
    //用户ID
    var uniqueCode: String,
    //消息id
    var id: Int,
    //随笔ID
    var outId: Int? = null,
    //对话
    var scene: Int,
    //归档小结
    var type: Int = 4,//4 归档小结
    //归档小结文案
    var content: String? = "",
    //1-gpt3.5/2-gpt4/3-文心一言
    var model: Int
) {
    companion object {
        //对话
        const val CHAT = 1

        //随笔
        const val ESSAY = 2

        //回放
        const val REPLAY = 3

        //es书
        const val BOOK = 4
    }

}
