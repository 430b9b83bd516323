package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class AIAssessmentBody(
    //用户ID
    var uniqueCode: String,
    //消息id
    var id: Int,
    //对话
    var scene: Int,
    //点赞/点踩
    var type: Int,
    //点赞文案
    var content: String,
    //1-gpt3.5/2-gpt4/3-文心一言
    var model: Int
) {
    /**
     * The scene values (CHAT..BOOK) and the type values (NORMAL..COPY) overlap, e.g. CHAT and LIKE
     * are both 1, so a value only has meaning with its field.
     */
    companion object {
        //对话
        const val CHAT = 1

        //随笔
        const val ESSAY = 2

        //回放
        const val REPLAY = 3

        //es书

        const val BOOK = 4

        //正常类型
        const val NORMAL = 0

        //赞
        const val LIKE = 1

        //踩
        const val DISLIKE = 2

        //已取消赞
        const val CANCEL_LIKE = -1

        //已取消踩
        const val CANCEL_DISLIKE = -2

        //复制
        const val COPY = 3
    }
}
