/*
 * Stores one record's content, timestamp and comma-separated mood and event tags, which getTagList
 * flattens into one list.
 */
package com.solnevik.emotionlog.bean

data class ChatTopInfo(
    //记录id
    var id: Int,
    var expressionId: Int,
    var content: String,
    var nowTimeStamp: Long,
    var mood: String?,
    var event: String?
) {

    /**
     * Mood tags come before event tags; a null field adds nothing and empty pieces are dropped, so
     * mood "a,,b" with event null gives [a, b].
     */
    fun getTagList():List<String>{
        val list = ArrayList<String>()
        list.addAll(
            mood?.split(",")?.filter {
                it.isNotEmpty()
            }?: listOf()
        )
        list.addAll(
            event?.split(",")?.filter {
                it.isNotEmpty()
            }?: listOf()
        )
        return list;
    }
}
