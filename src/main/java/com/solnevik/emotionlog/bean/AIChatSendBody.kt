package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class AIChatSendBody(
    //用户ID
    var uniqueCode: String,
    //发送聊天的话
    var chatContent: String,
    //是否需要回复
    var replyFlag:Int=0,//0不需要 1需要
)
